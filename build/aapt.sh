#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks each AAR that
# target/aar and target/test-aar hold, adds its classes.jar to target/classes (target/test-classes),
# and has aapt make R for the app and for every AAR package, and the resource APK with the assets.
# Last it writes the test_config.properties through which Robolectric finds the manifest and APK.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
resources=(-S src/main/res)
packages=()

unpack() { # $1: an AAR folder, $2: where its classes go
    for aar in "$target/$1"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir" "$2" && unzip -qo "$aar" -d "$dir"
        unzip -qqo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
        [ -z "$(ls -A "$dir/res" 2>/dev/null)" ] || resources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    done
}
unpack aar "$target/classes"
unpack test-aar "$target/test-classes"

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${resources[@]}" -A src/main/assets \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.zenmelin.banglapopularfunnytrollpicstatus
EOF
