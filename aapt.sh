#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar/test (all of them) and target/aar/main (those the app needs), compiles the app's
# and the libraries' resources with aapt into target/resources.ap_ (read by Robolectric) and
# writes the libraries' R classes to target/gen.
# The app's own R.java stays the one in src/main/java; res/values/public.xml keeps its numbers.
set -euo pipefail
t=target
rm -rf "$t/gen" "$t/aar/unpacked" "$t/aar/test-classes"
mkdir -p "$t/gen" "$t/aar/unpacked" "$t/aar/test-classes" "$t/classes"

res=() packages=()
for aar in "$t"/aar/test/*.aar; do
    dir="$t/aar/unpacked/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    classes="$t/aar/test-classes"
    [ -f "$t/aar/main/${aar##*/}" ] && classes="$t/classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$t/resources.ap_" -J "$t/gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$t/gen/hu/welvolix/boltinf/R.java"
