#!/bin/bash
# Maven's part of the Android build: AAR classes onto the class path, bundled databases into
# assets, and aapt for R.java and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/assets
mkdir -p $T/aar $T/assets $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    out=$T/classes
    [[ $name == androidx.* ]] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    [[ $name == androidx.* ]] && continue
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
[ ! -d src/main/assets ] || cp -r src/main/assets/. $T/assets/
for sql in src/main/db/*.sql; do
    [ ! -f "$sql" ] || sqlite3 "$T/assets/$(basename "$sql" .sql)" < "$sql"
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A $T/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_
