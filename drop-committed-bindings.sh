#!/usr/bin/env bash
# For every committed src/main/java/**/X_ViewBinding.java, delete the X_ViewBinding.java that
# butterknife-compiler generated into <generated dir>, so that javac compiles the committed one only.
set -euo pipefail
SRC=${1:?source dir}
GEN=${2:?generated dir}
[ -d "$GEN" ] || exit 0
cd "$SRC"
find . -name '*_ViewBinding.java' -print | while read -r f; do
  if [ -f "$GEN/$f" ]; then rm -f "$GEN/$f"; echo "butterknife: using committed ${f#./}"; fi
done
