#!/usr/bin/env bash
# Run by the build (generate-sources), after Maven has copied the AndroidX AARs to target/aar:
# unpacks them, puts their classes in target/classes, makes R.java for the app and every AAR
# package and the resource APK with Debian's aapt, and writes the config Robolectric finds the app by.
set -euo pipefail
t=target res=() pkgs=()
rm -rf $t/aar-x $t/gen && mkdir -p $t/aar-x $t/gen $t/classes/com/android/tools
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  # aapt v1 takes ids only as <item type="id" .../>.
  find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/gen \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.ap_
cat > $t/classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.xyz.astrocalendar
END
