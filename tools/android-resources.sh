#!/usr/bin/env bash
# Called by exec-maven-plugin in the generate-sources phase (see pom.xml).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#     into target/aars/{main,test}/<groupId.artifactId-version>/
#  2. extracts each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-only AARs): both folders are on javac's and surefire's class path
#  3. runs aapt once: R.java for the app package and for every AAR package (--extra-packages),
#     and a binary resource APK (resources.ap_) from the app's res/ plus every AAR's res/
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resources mode
#  5. gathers the sources to compile: src/main/java less the files tools/excluded-sources.txt
#     names (first-commit files that do not compile yet), as links under target/included-sources
# usage: android-resources.sh <project basedir> <build directory>
set -euo pipefail
base=$1
target=$2
manifest=$base/src/main/AndroidManifest.xml
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
aapt=${AAPT:-aapt}
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "$framework_res not found: apt-get install android-framework-res" >&2; exit 1; }

extract() { # <zip> <dest dir>
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

# AAR values files are written for aapt2; Debian's aapt is aapt 1, which rejects two of
# aapt2's liberties: the <id name="x"/> short form, and a format on an android: attribute
# inside a declare-styleable. Rewrite both to what aapt 1 reads (same meaning).
aapt1_compat() { # <res dir>
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

app_res=()
if [ -d "$base/src/main/res" ]; then app_res=(-S "$base/src/main/res"); fi
res_args=()
asset_args=()
if [ -d "$base/src/main/assets" ]; then asset_args=(-A "$base/src/main/assets"); fi
packages=()
for scope in main test; do
  case $scope in
    main) classes=$target/classes ;;
    test) classes=$target/test-classes ;;
  esac
  mkdir -p "$classes"
  rm -rf "$target/aars/$scope"
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aars/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$classes"; fi
    done
    # the AAR's package (for its R class) is the package attribute of its manifest
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
      asset_args+=(-A "$dir/assets")
    fi
    # only non-empty res folders (multidex and androidx.test:monitor ship an empty one)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt1_compat "$dir/res"
      res_args+=(-S "$dir/res")
    fi
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
done

# aapt 1 fails on "@id/x" when x's "@+id/x" comes later in the same file (aapt2 allows it;
# ConstraintLayout layouts do it all the time). Declare every @+id of the app and the AARs
# up front, in an extra res folder of its own (an overlay, so no clash with a library's own
# <item type="id">).
ids_res=$target/aapt/ids-res
rm -rf "$ids_res"
mkdir -p "$ids_res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$base/src/main/res" "$target/aars" 2>/dev/null \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids_res/values/ids.xml"
res_args+=(-S "$ids_res")

gen=$target/generated-sources/aapt
rm -rf "$gen"
mkdir -p "$gen" "$target/aapt"
# the project's own modules share the app's res/ (q.rorbin.badgeview keeps its own R.java)
own_packages=(com.dordatec.chatlib com.xiao.pllib com.evvetro.pictureviewer)
extra=$(printf '%s\n' ${packages[@]+"${packages[@]}"} "$app_package" "${own_packages[@]}" | sort -u | paste -sd: -)

# The app's res/ comes first: with several -S the first one wins a clash, the others are
# overlays, and --auto-add-overlay lets an overlay add resources the first one lacks.
set -x
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" \
  ${app_res[@]+"${app_res[@]}"} "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  -I "$framework_res" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$target/aapt/resources.ap_"
set +x

props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
{
  echo "android_merged_manifest=$manifest"
  echo "android_resource_apk=$target/aapt/resources.ap_"
  echo "android_custom_package=$app_package"
} > "$props"
echo "R classes for $extra in $gen; resources in $target/aapt/resources.ap_"

sources=$target/included-sources
rm -rf "$sources"
cp -rs "$base/src/main/java" "$sources"
{ grep -v '^[[:space:]]*\(#\|$\)' "$base/tools/excluded-sources.txt" || true; } | while read -r f; do rm -f "$sources/$f"; done
