#!/usr/bin/env bash
# Brings pending files into the build: takes the given paths (relative to src/main/java; none =
# every pending file) off build/pending-sources.txt, compiles, and puts back each of them that
# still fails, until the build is clean. A failure in any other file stops it with the errors.
set -uo pipefail
cd "$(dirname "$0")/.."
P=build/pending-sources.txt
if [ $# -gt 0 ]; then cand=$(printf '%s\n' "$@" | sort -u); else cand=$(cat "$P"); fi
grep -vxFf <(echo "$cand") "$P" > "$P.new"; mv "$P.new" "$P"
while :; do
  mvn -o -q compile > target/stage.log 2>&1 && { echo "clean; $(wc -l < "$P") files pending"; exit 0; }
  failing=$(grep -oE 'staged-src/[^:]+\.(kt|java)' target/stage.log | sed 's|staged-src/||' | sort -u)
  back=$(comm -12 <(echo "$failing") <(echo "$cand"))
  if [ -z "$back" ]; then grep -E 'ERROR|e: ' target/stage.log | head -40; exit 1; fi
  echo "$(echo "$back" | wc -l) still failing"
  sort -u <(cat "$P") <(echo "$back") -o "$P"
  cand=$(comm -23 <(echo "$cand") <(echo "$back"))
done
