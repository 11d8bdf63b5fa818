#!/usr/bin/env bash
# Unpacks the AAR dependencies (Maven puts no AAR on a class path) and runs Debian's aapt over the
# app's resources and theirs, making R for the app and each library, and the resource APK that
# Robolectric loads. Called by the pom at generate-sources; run from the project's root.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=()
unpack() { # $1 = folder of .aar files, $2 = where their classes go
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    local dir="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects the <id> tag that newer AARs use
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$T/aar-files" "$T/classes"
unpack "$T/aar-files-test" "$T/test-classes"
mkdir -p "$T/generated-sources/r" "$T/android"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" -J "$T/generated-sources/r" -F "$T/android/resources.ap_" --extra-packages "$extra"
