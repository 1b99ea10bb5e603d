import re,sys
# Usage: setexcl.py EXCLUDED_LIST POM : writes the list into the pom's <excludes>.
p=sys.argv[2]; s=open(p).read()
ex=[l.strip() for l in open(sys.argv[1]) if l.strip()]
body='\n'.join(f'    <exclude>{e}</exclude>' for e in ex)
s=re.sub(r'(<excludes>\n).*?(\n   </excludes>)', lambda m: m.group(1)+body+m.group(2), s, flags=re.S)
open(p,'w').write(s)
print(len(ex))
