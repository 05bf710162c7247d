#!/bin/bash
# Copies src/main/java less the files that outside-build.txt lists into target/build-src, unpacks the AAR dependencies onto the class paths and runs Debian's aapt over the app's and their
# resources: it writes R for com.dalmevio.mse and every library package, the resource apk, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
X=$T/aar/x
R=$T/generated-sources/r
rm -rf "$X" "$R" "$T/res-ids"
mkdir -p "$X" "$R" "$T/classes" "$T/test-classes/com/android/tools" "$T/res-ids/values"
shopt -s nullglob
rm -rf "$T/build-src"
mkdir -p "$T/build-src"
cp -r "$B/src/main/java/." "$T/build-src/"
while read -r f; do
    [ -n "$f" ] && rm -f "$T/build-src/${f#src/main/java/}"
done < "$B/outside-build.txt"
res=()
dirs=()
pkgs=()
unpack() { # aar, classes folder
    local d=$X/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$2"; done
    RES_DIR=$d/res
    PKG_DIR=$d
}
for a in "$T"/aar/main/*.aar; do
    unpack "$a" "$T/classes"
    if [ -d "$RES_DIR" ] && [ -n "$(ls "$RES_DIR")" ]; then
        for v in "$RES_DIR"/values*/*.xml; do
            sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$v"
        done
        res+=(-S "$RES_DIR")
        dirs+=("$RES_DIR")
    fi
    if [ -s "$PKG_DIR/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$PKG_DIR/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
for a in "$T"/aar/test/*.aar; do unpack "$a" "$T/test-classes"; done
# every @+id declared up front (aapt 1 rejects an @id used above the @+id that creates it)
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$B/src/main/res" "${dirs[@]}" || true; } | sort -u | sed -E 's#@\+id/(.*)#    <item type="id" name="\1"/>#'
    echo '</resources>'
} > "$T/res-ids/values/ids.xml"
extra=$(IFS=:; echo "${pkgs[*]:-}")
if ! out=$(aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
        -I /usr/share/android-framework-res/framework-res.apk -S "$B/src/main/res" -S "$T/res-ids" "${res[@]}" \
        ${extra:+--extra-packages "$extra"} -J "$R" -F "$T/resources.ap_" 2>&1); then
    echo "$out" >&2
    exit 1
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.dalmevio.mse
PROPS
