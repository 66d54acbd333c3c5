#!/usr/bin/env bash
# Does for the Maven build what the Android plugin does for an app: puts the classes of each
# AAR (copied to target/aar and target/aar-test by maven-dependency-plugin) on the class path,
# and compiles the app's resources with those of the AARs with Debian's aapt, into R.java
# (one per package that has resources) and the resource package that Robolectric loads.
# Usage: android-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # unpack <dir of .aar files> <class output dir>
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$1/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    unzip -q -o "$dir/classes.jar" -d "$2"
    if [ -d "$dir/libs" ]; then
      for jar in "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then
          unzip -q -o "$jar" -d "$2"
        fi
      done
    fi
  done
}

unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

# The app's res first: aapt gives the first -S the highest priority.
args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && [ -s "$dir/R.txt" ] && packages+=("$package")
done

gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${args[@]}" \
  -A "$base/src/main/assets" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" \
  -F "$target/resources.ap_"

# Robolectric finds the app's resources and manifest through this file.
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.braralor
EOF
