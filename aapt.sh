#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (target/classes, target/test-classes) and runs aapt to generate R.java for the app and every
# library package, and target/resources.ap_ for Robolectric.
set -e
T=$(pwd)/target
M=$(pwd)/src/main
FW=/usr/share/android-framework-res/framework-res.apk
RES= PKGS=
unpack() { # $1 = dir with *.aar, $2 = where their classes go
  for aar in "$1"/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$d" "$2"
    (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
    done
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then
      PKGS="$PKGS:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$M/AndroidManifest.xml" -S "$M/res" $RES -I "$FW" \
  --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# Tells Robolectric where the manifest and the resources are
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$M/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.galvenix.FATamong
PROPS
