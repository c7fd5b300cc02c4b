#!/bin/bash
# Unpacks the AARs' classes into the build's classes folder and compiles all resources with Debian's aapt
# into R.java (for the app and every library package) and a resources file that Robolectric loads.
set -eu
T=${1:-target}; rm -rf $T/aar $T/generated-sources/r $T/classes/META-INF/services; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  # Kotlin finds the top-level functions of a library (lifecycleScope, activityViewModels...) through its .kotlin_module
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
  # service registrations (ACRA's collectors and senders): joined, since several AARs may name the same service
  if [ -f "$d/classes.jar" ]; then for s in $(unzip -Z1 "$d/classes.jar" 'META-INF/services/*' 2>/dev/null | grep -v '/$'); do
    mkdir -p $T/classes/META-INF/services; unzip -p "$d/classes.jar" "$s" >> $T/classes/$s; echo >> $T/classes/$s; done; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# aapt reads the older resource syntax: plain <item type="id"> and no re-declared formats of framework attributes
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $T/aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
case $T in /*) A=$T ;; *) A=$(pwd)/$T ;; esac
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$A/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=pl.elnobex.ulodziarzy
P
