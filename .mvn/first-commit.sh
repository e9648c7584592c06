#!/bin/bash
# Prints how many source files (.kt/.java) of the first commit are in the build, that is among the files
# that included.txt names (copied by the build into target/included-src), then the files that included.txt
# names and that don't exist. Run after a build.
cd "$(dirname "$0")/.."
first=$(git rev-list --max-parents=0 HEAD 2>/dev/null | tail -1)
[ -n "$first" ] || { echo "first commit: no git history here"; exit 0; }
total=0 in=0
while IFS= read -r f; do
  total=$((total + 1))
  [ -f "target/included-src/$f" ] && in=$((in + 1))
done < <(git ls-tree -r --name-only "$first" src/main/java)
echo "First commit: $in of $total source files (.kt/.java) are in the build"
grep -v '^#' included.txt | grep -v '\*' | while read -r f; do
  [ -z "$f" ] || [ -e "$f" ] || echo "included.txt names a missing file: $f"
done
