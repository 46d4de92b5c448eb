#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven fetched, puts their classes on the class path,
# fixes the few resource forms Debian's aapt 1 cannot read, and compiles the app's and the
# libraries' resources into R classes and a resource package that Robolectric reads.
set -euo pipefail
target=$1
cd "$target"
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1 = folder of .aar files, $2 = where their classes go
  for aar in "$1"/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; fi
  done
}
mkdir -p classes test-classes aar generated-sources/r
unpack aar-files classes
unpack aar-test-files test-classes
resdirs=() packages=()
for dir in aar/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' {} +
  find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
  resdirs+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${resdirs[@]}" \
  -I "$framework" -J generated-sources/r -F app.ap_ --extra-packages "$extra"
