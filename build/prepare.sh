#!/usr/bin/env bash
# Runs in Maven's process-sources phase (see pom.xml):
#  1. unpacks each AAR that Maven copied into target/aars/<scope>/ and puts the classes of its classes.jar and
#     libs/*.jar into target/classes (test scope: target/test-classes);
#  2. makes the R classes of the app and of every other R package the code names, and the resources apk that
#     Robolectric reads (target/resources.ap_), with Debian's aapt from src/main/res and the AARs' resources;
#  3. copies src/main/java into target/app-src, less the first-commit files that don't compile yet
#     (build/not-compiling.txt: the file, a tab, what keeps it out).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.belravel.xfl.league
# R packages that the code reads besides the app's own (they share its resources).
EXTRA_R="com.belravel.nba.mobileapp:com.belravel.nbamoji:com.example.testapp:com.facebook:butterknife"

mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
res_dirs=()
packages=()
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir")
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$T/aar/$name"
    if [ ! -f "$out/.done-$scope" ]; then
      rm -rf "$out"; mkdir -p "$out"
      unzip -qo "$aar" -d "$out"
      for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
      done
      # aapt rejects <id name="x"/> in newer AARs' values
      if [ -d "$out/res" ]; then
        find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
      touch "$out/.done-$scope"
    fi
    if [ "$scope" != test ]; then
      [ -d "$out/res" ] && res_dirs+=(-S "$out/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

extra=$(printf '%s\n' "${packages[@]}" | tr ':' '\n' | cat - <(echo "$EXTRA_R" | tr ':' '\n') | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"

rm -rf "$T/app-src"; cp -r src/main/java "$T/app-src"
{ grep -v '^#' build/not-compiling.txt || true; } | cut -f1 | while read -r f; do
  [ -n "$f" ] && rm -f "$T/app-src/$f"
done
exit 0
