#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path, so this unpacks
# the AARs that maven-dependency-plugin copied to target/aars: the compile-scope ones into
# target/classes, the test-only ones into target/test-classes. Then aapt makes R.java for the app
# and for every package with resources, and the compiled resource package that Robolectric loads.
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/android"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/android/assets"

res_args=()
packages=(com.lz.ads com.lz.mediation)
for aar in "$t"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    dest="$t/test-classes"
    [ -f "$t/aars/compile/$name.aar" ] && dest="$t/classes"
    # An AAR's libs/r-classes.jar is left out: aapt makes those R classes with the app's ids.
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && [ "$(basename "$jar")" != r-classes.jar ] && unzip -qq -o "$jar" -d "$dest"
    done
    if [ "$dest" = "$t/classes" ] && [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_args[@]}" -J "$t/generated-sources/r" \
    --custom-package com.drametec.game --extra-packages "$extra" -F "$t/android/resources.ap_"
