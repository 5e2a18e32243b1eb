#!/bin/bash
# Run by pom.xml in generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes in target/classes, and packages the app's and the libraries' resources with
# Debian's aapt into target/resources.ap_. Only the libraries' R classes are kept; the app's R.java
# is committed, and src/main/res/values/public.xml pins its ids.
set -e
cd target
rm -rf aars gen generated-sources/r
mkdir -p aars classes gen generated-sources
res=() pkgs=()
for aar in aar/*.aar; do
    d=aars/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d classes
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
        # aapt1 knows neither <id name=""/> nor android:lStar (API 29's framework-res lacks it).
        find "$d/res" -path '*/values*/*.xml' -exec sed -i \
            -e 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr name="android:lStar"[^>]*/>|<attr name="android_lStar" format="float"/>|g' {} +
        res+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -J gen -F resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -rf gen/com/brilaria/bitoz/R.java
mv gen generated-sources/r
