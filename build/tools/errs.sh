#!/bin/bash
# Usage: errs.sh FILE... : compiles the named Java files against the whole tree (sources found on demand through
# -sourcepath: src/main/java, stubs, R) and prints the errors in the named files only, then a count per file.
# Classes declared only in .kt files are invisible to javac here: errors naming them are not real.
files=(); for f in "$@"; do files+=("$(realpath "$f")"); done
cd "$(dirname "$0")/../.."
root=$PWD
out=$(mktemp -d)
javac -J-Xmx3g -d "$out" -cp "$(cat target/cp.txt):target/aar-classes" -sourcepath src/main/java:stubs:target/generated-sources/r \
  -implicit:none -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -XDshould-stop.ifError=FLOW "${files[@]}" > "$out/log" 2>&1
ROOT="$root" python3 - "$out/log" "${files[@]}" <<'PY'
import sys,re,collections,os
log=open(sys.argv[1]).read().splitlines(); want=set(sys.argv[2:]); cnt=collections.Counter(); show=False
for l in log:
    m=re.match(r'^(\S+\.java):\d+: error:',l)
    if m:
        p=m.group(1) if m.group(1).startswith('/') else os.environ['ROOT']+'/'+m.group(1)
        show=p in want; cnt[p]+=show
    elif re.match(r'^\d+ errors?$',l): show=False
    if show: print(l)
for f in sorted(want): print(f'{cnt[f]:5d} errors  {f}')
PY
rm -rf "$out"
