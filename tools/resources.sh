#!/usr/bin/env bash
# Build step: Debian's aapt makes R (package unnamed) and the resource apk that Robolectric loads,
# then the test class path gets androidx.test:monitor's classes.jar out of its AAR.
set -euo pipefail
target=$1
mkdir -p "$target/generated-sources/r" "$target/res" "$target/test-classes/com/android/tools"
aapt package -f -m --custom-package unnamed --non-constant-id \
    -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/res/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
    "$target/res/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$target/test-classes/com/android/tools/test_config.properties"
if [ -f "$target/test-monitor/monitor.aar" ]; then
    (cd "$target/test-monitor" && jar xf monitor.aar classes.jar)
fi
