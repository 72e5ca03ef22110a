#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml in generate-sources with the build directory.
# It unpacks the AARs that maven-dependency-plugin copied, puts their classes into target/aar-classes (Kotlin's
# copy) and target/classes (the test AARs' into target/test-classes), and compiles the app's and the libraries'
# resources with Debian's aapt into the R classes (target/generated-sources/r) and the resources apk
# (target/resources.ap_) that Robolectric loads.
# Debian's aapt is aapt1: three things in the libraries' resources are written the way it reads them.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # <directory of AARs> <where they unpack> <classes directory>
    mkdir -p "$2" "$3"
    for aar in "$1"/*.aar; do
        local dir=$2/$(basename "$aar" .aar)
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$3"; fi
        done
    done
}
unpack "$target/aars" "$target/aar" "$target/aar-classes"
cp -r "$target/aar-classes/." "$target/classes/"
unpack "$target/test-aars" "$target/test-aar" "$target/test-classes"

resources=(-S src/main/res)
packages=()
for dir in "$target"/aar/*; do
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        resources+=(-S "$dir/res")
    fi
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
