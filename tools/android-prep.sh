#!/usr/bin/env bash
# Turns the project's AAR dependencies into something javac and Robolectric can use.
# Called by exec-maven-plugin in generate-sources, after dependency:build-classpath has
# written two lists of resolved .aar files (main = compile+runtime scope, test = all scopes).
#   1. unzips every AAR to target/aar/<name>/, its classes.jar (and libs/*.jar) into
#      target/classes (main AARs) or target/test-classes (test-only AARs);
#   2. runs aapt (v1) once over src/main/res + every AAR's res/ (app first, then AARs in
#      Maven's dependency order; src/main/assets + AAR assets likewise), writing R.java for the
#      app and for every AAR package (--extra-packages) plus the compiled resource apk that
#      Robolectric loads (resources AND assets come from that apk);
#   3. makes the app R's inner classes extendable (see below);
#   4. writes com/android/tools/test_config.properties for Robolectric onto the test class path.
# Usage: android-prep.sh <basedir> <builddir> <app package>
set -euo pipefail
base=$1 out=$2 pkg=$3
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$fw" ] || {
  echo "android-prep: need aapt, unzip and $fw: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

aar=$out/aar gen=$out/generated-sources/r
rm -rf "$gen" "$aar/x"; mkdir -p "$gen" "$aar/x" "$out/classes" "$out/test-classes"
IFS=: read -r -a main_aars < "$aar/main.classpath" || true
IFS=: read -r -a test_aars < "$aar/test.classpath" || true

res_args=(-S "$base/src/main/res")
asset_dirs=()
pkgs=()
explode() {   # <aar file> <class output dir> <collect res: yes|no>
  local f=$1 dest=$2 d
  d=$aar/x/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  [ "$3" = yes ] || return 0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Two aapt2-only spellings that aapt v1 rejects, rewritten to what aapt v1 accepts (same R fields):
    #   <id name="x"/>                          -> <item type="id" name="x"/>
    #   <attr format="f" name="android:x"/> in a styleable -> <attr name="android:x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then asset_dirs+=("$d/assets"); fi
  if [ -s "$d/R.txt" ]; then   # the library's code refers to its own R class
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
}
declare -A is_main=()
for f in "${main_aars[@]}"; do [ -n "$f" ] || continue; is_main[$f]=1; explode "$f" "$out/classes" yes; done
for f in "${test_aars[@]}"; do [ -n "$f" ] && [ -z "${is_main[$f]:-}" ] && explode "$f" "$out/test-classes" no; done

# aapt v1 rejects a forward reference (@id/x used above the @+id/x that creates it, as Material's
# layouts do): declare every @+id of every res dir up front, as the last (lowest-priority) overlay.
mkdir -p "$aar/x/ids/values"
{ echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res_args[i]}" || true; done |
    sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$aar/x/ids/values/ids.xml"
res_args+=(-S "$aar/x/ids")

# assets: app's over the AARs', an earlier AAR's over a later one's
mkdir -p "$aar/x/assets"
for ((i = ${#asset_dirs[@]} - 1; i >= 0; i--)); do cp -r "${asset_dirs[i]}/." "$aar/x/assets/"; done
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$aar/x/assets/"; fi

extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx -e "$pkg" -e '' | sort -u | paste -sd: - || true)
assets=(); [ -n "$(ls -A "$aar/x/assets")" ] && assets=(-A "$aar/x/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$gen" -F "$aar/resources.ap_"

# the UI kit's packages (tuicore, tuichat, tuicontact) share the app's ids: their R classes
# (in src/main/java) extend the app R's inner classes, which therefore must not be final
sed -i 's/public static final class /public static class /' "$gen/${pkg//.//}/R.java"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$aar/resources.ap_
android_custom_package=$pkg
PROPS
