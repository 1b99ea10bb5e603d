#!/usr/bin/env python3
"""Finds the largest set of files under src/main/java (with stubs/) that compiles, by removing failing files until
stable, and writes the excluded list (relative to src/main/java) to $OUT (default target/excluded.txt).
Run from the checkout after `mvn -q -B generate-sources` and
`mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -DincludeScope=compile`;
then `python3 build/tools/setexcl.py target/excluded.txt pom.xml` writes the list into the pom."""
import os, re, subprocess, sys, shutil
ROOT=os.environ.get('ROOT',os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))); SRC=ROOT+'/src/main/java'; STUBS=ROOT+'/stubs'
M2=os.path.expanduser('~/.m2/repository')
cp=open(os.environ.get('CP',ROOT+'/target/cp.txt')).read().strip()+':'+ROOT+'/target/aar-classes'
RDIR=os.environ.get('RDIR',ROOT+'/target/generated-sources/r')
kjars=[M2+'/org/jetbrains/kotlin/kotlin-compiler/1.9.22/kotlin-compiler-1.9.22.jar',
 M2+'/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
 M2+'/org/jetbrains/kotlin/kotlin-stdlib/1.9.22/kotlin-stdlib-1.9.22.jar',
 M2+'/org/jetbrains/kotlin/kotlin-script-runtime/1.9.22/kotlin-script-runtime-1.9.22.jar',
 M2+'/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
 M2+'/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.7.3/kotlinx-coroutines-core-jvm-1.7.3.jar',
 M2+'/org/jetbrains/annotations/13.0/annotations-13.0.jar']
import tempfile
W=tempfile.mkdtemp(prefix='fixw')
def allfiles():
    fs=[]
    for base in (SRC,):
        for d,_,names in os.walk(base):
            for n in names:
                if n.endswith('.java') or n.endswith('.kt'):
                    fs.append(os.path.relpath(os.path.join(d,n),base))
    return sorted(fs)
def stubfiles():
    fs=[]
    for d,_,names in os.walk(STUBS):
        for n in names:
            if n.endswith('.java') or n.endswith('.kt'): fs.append(os.path.join(d,n))
    return fs
def path(rel): return os.path.join(SRC,rel)
def errfiles(out):
    bad=set()
    for line in out.splitlines():
        m=re.match(r'^(?:e: )?(?:file://)?(\S+?\.(?:java|kt))(?::\d+|: \()',line)
        if m and ('error' in line or line.startswith('e:') or '.kt' in m.group(1)):
            p=os.path.join('/',m.group(1))
            if p.startswith(SRC+'/'): bad.add(os.path.relpath(p,SRC))
            elif p.startswith(STUBS): bad.add('STUB:'+p)
    return bad
def supertype_files(out, files):
    bad=set(); names=re.findall(r'^\s+class ([\w.]+), unresolved supertypes',out,re.M)
    for fq in names:
        parts=fq.split('.')
        for i in range(len(parts),0,-1):
            for ext in ('.java','.kt'):
                rel='/'.join(parts[:i])+ext
                if rel in files: bad.add(rel)
    if names and not bad:
        simple=set(n.split('.')[-1] for n in names)
        for f in files:
            if f.endswith('.kt'):
                t=open(path(f),errors='replace').read()
                if any(re.search(r'\b'+re.escape(x)+r'\b',t) for x in simple): bad.add(f)
    return bad
def kotlinc(files):
    kts=[path(f) for f in files if f.endswith('.kt')]+[s for s in stubfiles() if s.endswith('.kt')]
    if not kts: return '',0
    javas=[path(f) for f in files if f.endswith('.java')]+[s for s in stubfiles() if s.endswith('.java')]
    shutil.rmtree(W+'/k',ignore_errors=True); os.makedirs(W+'/k')
    open(W+'/kargs','w').write('\n'.join(['-d',W+'/k','-classpath',cp,'-no-stdlib','-no-reflect','-jvm-target','17','-Xnullability-annotations=@android.annotation:warn','-Xno-call-assertions','-Xno-param-assertions','-nowarn']+kts+javas+[RDIR]))
    r=subprocess.run(['java','-Xmx6g','-cp',':'.join(kjars),'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','@'+W+'/kargs'],capture_output=True,text=True,cwd='/')
    return r.stdout+r.stderr, r.returncode
def javac(files):
    javas=[path(f) for f in files if f.endswith('.java')]+[s for s in stubfiles() if s.endswith('.java')]
    rs=[os.path.join(d,n) for d,_,ns in os.walk(RDIR) for n in ns]
    shutil.rmtree(W+'/j',ignore_errors=True); os.makedirs(W+'/j')
    open(W+'/jargs','w').write('\n'.join(['-d',W+'/j','-cp',cp+':'+W+'/k','-proc:none','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','-XDshould-stop.ifError=FLOW']+javas+rs))
    r=subprocess.run(['javac','-J-Xmx8g','@'+W+'/jargs'],capture_output=True,text=True,cwd='/')
    return r.stdout+r.stderr, r.returncode
def main():
    files=set(allfiles())
    if len(sys.argv)>1 and sys.argv[1]=='--from':
        files-=set(l.strip() for l in open(sys.argv[2]) if l.strip())
    rnd=0
    while True:
        rnd+=1
        out,rc=kotlinc(sorted(files))
        bad=errfiles(out)
        stubbad=[b for b in bad if b.startswith('STUB:')]
        if stubbad: print('STUB ERRORS',stubbad); print(out[:5000]); sys.exit(1)
        if rc!=0 and not bad: bad=supertype_files(out, files)
        if rc!=0 and not bad: print(out[-3000:]); sys.exit(1)
        if bad:
            print(f'round {rnd} kotlin: -{len(bad)}',flush=True); files-=bad; continue
        out,rc=javac(sorted(files))
        bad=errfiles(out)
        stubbad=[b for b in bad if b.startswith('STUB:')]
        if stubbad: print('STUB ERRORS',stubbad); print(out[:5000]); sys.exit(1)
        if rc!=0 and not bad: print(out[-3000:]); sys.exit(1)
        if not bad: break
        print(f'round {rnd} javac: -{len(bad)} (left {len(files)-len(bad)})',flush=True); files-=bad
    excl=sorted(set(allfiles())-files)
    open(os.environ.get('OUT',ROOT+'/target/excluded.txt'),'w').write('\n'.join(excl)+'\n')
    print('compiling:',len(files),'excluded:',len(excl))
main()
