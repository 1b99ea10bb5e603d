#!/usr/bin/env python3
"""Flags the layout faults of views with no place, in src/main/res/layout*/ or the files named: a LinearLayout
with no orientation and 2+ children, a match_parent child ahead of others in a LinearLayout (without
weight), 3+ children with no place in a FrameLayout, RelativeLayout or ConstraintLayout. A start for
the pictures of PhoneScreenTest's walk, which decide."""
import glob
import sys
import xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'
def name(e):
    return e.attrib.get(A + 'id', e.tag.split('.')[-1])
def check(path):
    out = []
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError as ex:
        return ['parse error %s' % ex]
    def walk(e):
        kids = list(e)
        tag = e.tag.split('.')[-1]
        real = [k for k in kids if k.tag not in ('requestFocus', 'tag')]
        if tag in ('LinearLayout', 'LinearLayoutCompat') or tag.endswith('LinearLayout'):
            if A + 'orientation' not in e.attrib and len(real) >= 2 and tag == 'LinearLayout':
                out.append('LinearLayout %s: no orientation, %d children' % (name(e), len(real)))
            dim = A + ('layout_height' if e.attrib.get(A + 'orientation') == 'vertical' else 'layout_width')
            for i, k in enumerate(real[:-1]):
                if k.attrib.get(dim) in ('match_parent', 'fill_parent') and A + 'layout_weight' not in k.attrib \
                        and k.attrib.get(A + 'visibility') != 'gone':
                    out.append('%s %s: match_parent child %s ahead of %d others' % (tag, name(e), name(k), len(real) - 1 - i))
                    break
        if tag in ('FrameLayout', 'RelativeLayout', 'ConstraintLayout', 'CoordinatorLayout') or tag.endswith('FrameLayout') or tag.endswith('RelativeLayout') or tag.endswith('ConstraintLayout'):
            kind = 'frame' if 'Frame' in tag or 'Coordinator' in tag else 'relative' if 'Relative' in tag else 'constraint'
            def placed(k):
                for key in k.attrib:
                    if kind == 'frame' and key in (A + 'layout_gravity', APP + 'layout_behavior', APP + 'layout_anchor'):
                        return True
                    if kind == 'relative' and key.startswith(A + 'layout_') and key.split('}')[1] not in ('layout_width', 'layout_height', 'layout_margin', 'layout_marginTop', 'layout_marginBottom', 'layout_marginStart', 'layout_marginEnd', 'layout_marginLeft', 'layout_marginRight', 'layout_weight'):
                        return True
                    if kind == 'constraint' and key.startswith(APP + 'layout_constraint'):
                        return True
                return False
            unplaced = [k for k in real if not placed(k)]
            if len(unplaced) >= 3:
                out.append('%s %s: %d of %d children with no place (%s)' % (tag, name(e), len(unplaced), len(real), ', '.join(name(k) for k in unplaced[:6])))
        for k in kids:
            walk(k)
    walk(root)
    return out
files = sys.argv[1:] or sorted(glob.glob('src/main/res/layout*/*.xml'))
n = 0
for f in files:
    r = check(f)
    if r:
        n += 1
        print(f)
        for line in r:
            print('   ', line)
print('%d of %d layouts flagged' % (n, len(files)), file=sys.stderr)
