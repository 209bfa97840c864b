#!/usr/bin/env python3
"""Writes src/main/res/layout/*.xml: the plainest layouts that hold every view the code looks up.

Input: Appendix A of the resources reference (every layout with its `id: Class` list, root class and root id) and
the view-binding classes in databinding/ (fully qualified classes). Views stay flat under the root, except where
code or names call for nesting: RadioButtons inside their RadioGroup, EditTexts inside their TextInputLayout,
TableRows inside a TableLayout, one child per scroll container, `xxxLayout`-style groups holding their `xxx*`
views, and the explicit placements in PLACE.
Usage: python3 tools/gen-layouts.py [path/to/resources.md]
"""
import fnmatch, os, re, sys
from collections import OrderedDict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REF = sys.argv[1] if len(sys.argv) > 1 else '/work/shared/ref/resources.md'
BIND = ROOT + '/src/main/java/com/cyrevik/tapwater/manager/databinding/'
OUT = ROOT + '/src/main/res/layout/'
APP = 'com.cyrevik.tapwater.manager.'

FQN = {  # simple name -> tag, for classes the bindings do not import (code-only views, no-binding layouts)
    'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout',
    'Guideline': 'androidx.constraintlayout.widget.Guideline', 'Barrier': 'androidx.constraintlayout.widget.Barrier',
    'RecyclerView': 'androidx.recyclerview.widget.RecyclerView',
    'NestedScrollView': 'androidx.core.widget.NestedScrollView',
    'TextInputLayout': 'com.google.android.material.textfield.TextInputLayout',
    'TextInputEditText': 'com.google.android.material.textfield.TextInputEditText',
    'MaterialCardView': 'com.google.android.material.card.MaterialCardView', 'CardView': 'androidx.cardview.widget.CardView',
    'PhotoView': 'com.github.chrisbanes.photoview.PhotoView',
}
EDITS = {'EditText', 'TextInputEditText', 'AutoCompleteTextView', 'MaterialAutoCompleteTextView'}
TEXTS = {'TextView', 'MaterialTextView', 'AppCompatTextView', 'Button', 'MaterialButton', 'CheckBox', 'MaterialCheckBox',
         'RadioButton', 'MaterialRadioButton', 'SwitchCompat', 'SwitchMaterial'}
IMAGES = {'ImageView', 'ImageButton', 'ShapeableImageView', 'FloatingActionButton'}
SCROLLS = {'ScrollView', 'NestedScrollView', 'SafeNestedScrollView', 'HorizontalScrollView'}
FRAMES = {'FrameLayout', 'CardView', 'MaterialCardView'}
GROUPS = {'LinearLayout', 'ConstraintLayout', 'RelativeLayout', 'TableLayout', 'TableRow', 'GridLayout',
          'SwipeRefreshLayout'} | FRAMES | SCROLLS
FILL = {'RecyclerView', 'ViewPager', 'ViewPager2', 'SwipeRefreshLayout', 'ScrollView', 'NestedScrollView',
        'SafeNestedScrollView', 'WebView', 'SafeWebView', 'PreviewView', 'SurfaceView'}
# Containers that code fills or empties itself (addView/removeAllViews): they get no listed children.
DYNAMIC = {'enterpriseReaderRoleFlexbox', 'enterpriseReaderRoleOptionsLayout4Modify', 'overviewCard', 'cardBody'}
LEAFY = re.compile(r'(Rows|Container|Indicator|Chips|Flexbox|Photos|Tabs|Buttons|Frame(Layout)?|Fragment)$|^fragment')
SUFFIX = re.compile(r'(LinearLayout|ConstraintLayout|FrameLayout|RelativeLayout|NestedScrollView|ScrollView|CardView|'
                    r'TableRow|Layout|Container|Content|Card|View|Group|Block|Section|Lyt|Panel|Area|Row)$')
TWIN = re.compile(r'^(?:cv|ll|layout|card|header)([A-Z]\w*?)(?:4[A-Z]\w*)?$')  # cvIdBack4X holds ivIdBack4X
TWIN_CHILD = re.compile(r'^(?:ivArrow|iv|tv|et|btn|rv|pb|progress)([A-Z]\w*?)(?:4[A-Z]\w*)?$')
TOPBAR = re.compile(r'^top|Top(Layout|View)$|^toolbar4|^toolbar$', re.I)
TOPBAR_BUTTON = re.compile(r'^(back|quit|close|iv_?back|btn_?back|ivMerchantOps)', re.I)
TOPBAR_TITLE = re.compile(r'^(title4|tvTitle)|TopTitle', re.I)
HEADER = re.compile(r'^(back|quit|close|bu4|top|toolbar|header|iv_?back|btn_?back)|Toolbar|TopLayout|TopView|^title|Header$|'
                    r'TitleTextView$|TitleText$|^tvTitle|Title4', re.I)
FOOTER = re.compile(r'^(btn)?(cancel|confirm|save|submit|ok)|(Save|Submit|Confirm|Cancel|Ok)(Button|Btn)$', re.I)
MENUS = {'chargeToolbar': 'charge_toolbar_menu', 'householdToolbar': 'household_toolbar_menu',
         'meterFragmentTitle': 'meter_toolbar_menu', 'meterReadingToolbar': 'meter_reading_toolbar_menu',
         ('activity_auto_billing_home', 'toolbar'): 'auto_billing_home_menu',
         ('activity_auto_billing_config', 'toolbar'): 'auto_billing_config_menu'}
BACK_SRC = '@drawable/ic_arrow_back'
BG = {'household_details_meter_status': '@drawable/rounded_status_success_bg',  # cast to GradientDrawable by code
      'household_details_bill_status': '@drawable/rounded_status_warning_bg'}
TEXT = {'alProtocolTextView': '我已阅读并同意《用户协议》和《隐私协议》',
        'plProtocolTextView': '我已阅读并同意《用户协议》和《隐私协议》'}
# Explicit placements, "parent>child,child;..." (glob patterns; "*" alone = every view still under the root
# that is not a header view). Applied in order after the name rules.
PLACE = {
    'activity_enterprise_cycle_bill_main': 'enterpriseCycleDateListNestedScrollView>enterpriseCycleDateRecyclerView;'
                                           'EnterpriseCycleDateTopLayout>back2*,EnterpriseCycleDateName4hdTextView',
    'activity_enterprise_switch': 'enterpriseSwitchTopLayout>backEnterpriseSwitchButton,enterpriseSwitchTitleTextView,'
                                  'enterpriseSwitchMoreButton;enterpriseSwitchScrollView>enterpriseListContainer,'
                                  'enterpriseSwitchEmptyView',
    'activity_finance_cashflow': 'financeHeader>header*',
    'activity_household_add': 'householdDetailTableLayout>moreHouseholdInfoTableRow*,space*Row4HouseholdAdd',
    'activity_household_cycle_bill_list': 'householdCycleBillListDataNestedScrollView>householdCycleBillListDataRecyclerView',
    'activity_merchant_detail': 'scrollMicroForm4MerchantDetail>*Micro*;scrollLicenseForm4MerchantDetail>*',
    'activity_meter_list_picture': 'meterListPictreScrollView>meterListPictureRecyclerview',
    'activity_monitor_main': 'monitorDataListNestedScrollView>monitorRecyclerView',
    'dialog_bill_confirm': 'scrollContent>llContent;llContent>tvHousehold*,tvCycleName,tvUnreadWarning,'
                           'billConfirmMeterRecyclerView,llBillCost,llAdjustments,llAdditionalFees;llBillCost>tvAmount;'
                           'llAdjustments>billConfirmAdjustmentRecyclerView;'
                           'llAdditionalFees>billConfirmAdditionalFeeRecyclerView',
    'activity_webview': 'errorLayout>btnErrorBack,btnRetry,tvErrorMessage',
    'new_main_activity': 'loadingView>loading,loadingTextView,loadingLastSyncTextView',
    'new_main_fragment_charge': 'chargeStatCard>stat*Layout,stat*TitleTextView;chargeRecordLayout>chargeDataRecyclerView,'
                                'chargeDataListTipTextView;noChargeRecordLayout>noChargeCycleRecordTip,toMeterReadingButton',
    'new_main_household_fragment': 'householdListLayout>householdListFrameLayout,householdDataListTipTextView;'
                                   'householdListFrameLayout>householdRecyclerView;'
                                   'noHouseholdLayout>noHouseholdRecordTip,newHouseholdButton',
    'new_main_meter_fragment': 'meterListLayout>meterListFrameLayout,meterDataListTipTextView;'
                               'meterListFrameLayout>meterRecyclerView;noMeterLayout>noMeterRecordTip,newMeterButton',
    'merchant_recharge_stats_card': 'hsvRechargeChannels>chipGroupRechargeChannels',
    'merchant_stats_card': 'hsvChannels4MerchantHome>chipGroupChannels4MerchantHome',
}
# RadioButtons whose group the names do not tell (group>buttons).
RADIO = {
    'activity_additional_fee_edit': 'addFeeDiscountTypeRadioGroup>discountType*;addFeeScopeTypeRadioGroup>scopeType*',
    'activity_enterprise_sub_add': 'subChargeTypeRadioGroup>subChargeType*;subReadCycleRadioGroup>subReadCycle*',
    'activity_household_cycle_bill': 'payWayRadiGroup>cashPayButton,wxPayButton;'
                                     'paySettlementTypeRadiGroup>settlementType*',
    'activity_meter_cycle_read_main_settings': 'sortTypeRadioGroup>*Sort*;viewScopeRadioGroup>scope*',
    'activity_user_init': 'amountRadioGroup4Init>amount*;chargeTypeRadioGroup4Init>chargeType*;'
                          'costTimeRadioGroup4Init>costTime*;readCycleRadioGroup4Init>readCycle*;sceneRadioGroup4Init>scene*',
}


def parse_ref():
    src = open(REF, encoding='utf-8').read()
    a = src[src.index('## Appendix A.'):src.index('## Appendix B.')]
    lays = OrderedDict()
    for m in re.finditer(r'^#### `(\w+)`(?: \(not in R\))?\n(.*?)\n\n(.*?)(?=\n\n|\Z)', a, re.S | re.M):
        name, hdr, body = m.groups()
        root = re.search(r'root: ([A-Za-z.]+)(?: \(id `([^`]+)`\))?', hdr)
        views = []
        for e in body.split('; '):
            mm = re.match(r'`([^`]+)`: ([A-Za-z0-9.]+)(.*)', e.strip())
            if mm:
                inc = re.search(r'<include> of layout `(\w+)`', mm.group(3))
                views.append((mm.group(1), mm.group(2), '[root]' in mm.group(3), inc.group(1) if inc else None))
        lays[name] = (root.group(1), root.group(2), views)
    return lays


def parse_bindings():
    out = {}
    for f in sorted(os.listdir(BIND)):
        s = re.sub(r'//[^\n]*', '', open(BIND + f, encoding='utf-8').read())
        imp = {m.group(2): m.group(1) + m.group(2) for m in re.finditer(r'^import ([\w.]+\.)(\w+);', s, re.M)}
        rt = re.search(r'private final ([\w.]+) rootView;', s) or re.search(r'public ([\w.]+) getRoot\(\)', s)
        types = {}
        for m in re.finditer(r'findChildViewById\(\s*rootView\s*,\s*([\w.]+)\s*\)', s):
            arg = m.group(1)
            vid = arg[5:] if arg.startswith('R.id.') else re.findall(r'id = R\.id\.(\w+);', s[:m.start()])[-1]
            st = max(s.rfind(';', 0, m.start()), s.rfind('{', 0, m.start()), s.rfind('}', 0, m.start()))
            t = re.search(r'([\w.]+)\s+\w+\s*=', s[st + 1:m.start()]).group(1)
            types[vid] = imp.get(t, t)
        out[re.search(r'R\.layout\.(\w+)', s).group(1)] = (imp.get(rt.group(1), rt.group(1)), types)
    return out


def tag_of(simple, bound):
    if bound and '.' in bound:
        return bound.replace('android.widget.', '').replace('android.view.', '').replace('android.webkit.', '')
    if simple in ('SafeNestedScrollView', 'SafeWebView'):
        return APP + 'ui.utils.' + simple
    return FQN.get(simple, simple)


def words(vid, n=3):
    m = re.match(r'^(\w{3,}?)(4|For)[A-Za-z]\w*$', vid)
    base = re.sub(r'^[a-z]{1,3}4(?=[A-Z])', '', re.sub(r'_upc$', '', m.group(1) if m else vid))
    base = re.sub(r'(TextView|EditText|Text|Button|Btn|ImageView|ImgButton|ImageButton|CheckBox|RadioButton|Radio|Switch|'
                  r'Link|Label|View)$', '', base) or base
    w = [x.lower() for x in re.findall(r'[A-Z]?[a-z]+|[A-Z]+(?![a-z])|\d+', base.replace('_', ' '))]
    w = [x for x in w if x not in ('tv', 'btn', 'iv', 'cb', 'rb', 'sw', 'textview', 'mcri', 'mbd', 'chb')] or ['text']
    s = ' '.join(w[-n:])
    return s[:1].upper() + s[1:]


def stem_of(vid):
    m = re.match(r'(.*?)((?:4|For)[A-Z]\w*|Fast)?$', vid)
    base, tail = m.group(1), m.group(2) or ''
    s = SUFFIX.sub('', base)
    if s == base and SUFFIX.search(tail) and not SUFFIX.sub('', tail).endswith(('4', 'For')):
        return base, SUFFIX.sub('', tail)  # meterImei4ChangeTableRow holds meterImei*4Change*
    if s == base or not s:
        return None, tail
    return s, tail


def prefix_ok(vid, st):
    """vid starts with the stem st as whole words, ignoring case and underscores (householdBillList ~ household_bill_list_x)."""
    i = 0
    for ch in st.replace('_', ''):
        while i < len(vid) and vid[i] == '_':
            i += 1
        if i >= len(vid) or vid[i].lower() != ch:
            return False
        i += 1
    return i == len(vid) or not vid[i].islower()


def nwords(s):
    return len(re.findall(r'[A-Z]?[a-z]+|\d+', s.replace('_', ' ')))


class Layout:
    def __init__(self, name, root_simple, root_tag, root_id, views):
        self.name, self.root_simple, self.root_tag, self.root_id = name, root_simple, root_tag, root_id
        self.v = OrderedDict()   # id -> [simple, tag, include]
        for vid, simple, tag, inc in views:
            self.v[vid] = [simple, tag, inc]
        self.parent = {vid: None for vid in self.v}

    def simple(self, vid):
        return self.root_simple if vid is None else self.v[vid][0]

    def children(self, pid):
        return [c for c, p in self.parent.items() if p == pid]

    def ancestors(self, vid):
        out = []
        while vid is not None:
            vid = self.parent[vid]
            out.append(vid)
        return out

    def put(self, child, pid):
        if child in self.v and (pid is None or pid in self.v) and child != pid and child not in self.ancestors(pid):
            self.parent[child] = pid

    def match(self, pat):
        return [v for v in self.v if fnmatch.fnmatchcase(v, pat)]


def assign(L):
    vs = list(L.v)
    # 1. name rule: a group `fooLayout` / `fooView` / `fooLayout4Bar` holds the `foo*` views (longest stem wins)
    conts = []
    for c in vs:
        simple = L.simple(c)
        if simple not in GROUPS or simple in ('TableLayout', 'SwipeRefreshLayout') or c in DYNAMIC or \
                LEAFY.search(re.sub(r'(4|For)[A-Z]\w*$', '', c)):
            continue
        st, tail = stem_of(c)
        if st and len(st) >= 5 and nwords(st) >= 2:
            if simple in SCROLLS and 2 * sum(v.lower().startswith(st.lower()) for v in vs) > len(vs):
                continue  # the screen's own prefix, not a group name
            conts.append((len(st), c, st.lower(), tail))
    conts.sort(reverse=True)
    for vid in vs:
        s = L.simple(vid)
        if s in ('RadioButton', 'MaterialRadioButton', 'TableRow', 'Guideline', 'Barrier') or L.v[vid][2]:
            continue
        for _, c, st, tail in conts:
            if c != vid and prefix_ok(vid, st) and (not tail or tail in vid or not re.search(r'4[A-Z]', vid) and
                                                    sum(x[2] == st for x in conts) == 1) \
                    and not (s == 'TableLayout' and L.simple(c) == 'TableRow'):
                L.put(vid, c)
                break
    for c in vs:
        m = TWIN.match(c)
        if m and L.simple(c) in GROUPS and c not in DYNAMIC and not LEAFY.search(c):
            for vid in vs:
                mm = TWIN_CHILD.match(vid)
                if mm and mm.group(1) == m.group(1) and L.parent[vid] is None:
                    L.put(vid, c)
    # top bar: the one `topXxxView` / `xxxTopLayout` / `toolbar4Xxx` group holds the back/close button and title
    tops = [c for c in vs if TOPBAR.search(c) and L.simple(c) in ('LinearLayout', 'ConstraintLayout', 'RelativeLayout')]
    if len(tops) == 1:
        for vid in vs:
            if L.parent[vid] is None and (TOPBAR_TITLE.search(vid) and L.simple(vid) in TEXTS or TOPBAR_BUTTON.search(vid)
                                          and L.simple(vid) in IMAGES | {'Button', 'MaterialButton'}):
                L.put(vid, tops[0])
    # 2. guidelines and barriers: into the ConstraintLayout that names them, else stay under the root
    for vid in vs:
        if L.simple(vid) in ('Guideline', 'Barrier'):
            for _, c, st, tail in conts:
                if L.simple(c) == 'ConstraintLayout' and prefix_ok(vid, st):
                    L.put(vid, c)
                    break
    # 3. RadioButtons into their RadioGroup
    groups = [g for g in vs if L.simple(g) == 'RadioGroup']
    rule = RADIO.get(L.name)
    if rule:
        for part in rule.split(';'):
            g, pats = part.split('>')
            for p in pats.split(','):
                for b in L.match(p):
                    if 'Radio' in L.simple(b):
                        L.put(b, g)
    elif len(groups) == 1:
        for b in vs:
            if L.simple(b) in ('RadioButton', 'MaterialRadioButton'):
                L.put(b, groups[0])
    # 4. EditTexts into their TextInputLayout
    tils = [t for t in vs if L.simple(t) == 'TextInputLayout']
    edits = [e for e in vs if L.simple(e) in EDITS]
    for t in tils:
        st = re.sub(r'(Input)?Layout(4\w+)?$', '', t).lower()
        cand = [e for e in edits if e.lower().startswith(st) and L.parent[e] not in tils] if st else []
        if not cand and len(tils) == 1 and len(edits) >= 1:
            cand = [e for e in edits if L.simple(e) == 'TextInputEditText'][:1] or edits[:1]
        if not cand and st:
            key = re.sub(r'^(et|til|layout)', '', st)
            cand = [e for e in edits if key and key in e.lower() and L.parent[e] not in tils]
        if cand:
            L.put(cand[0], t)
    # 5. TableRows into a TableLayout (the one whose stem prefixes the row, else the first)
    tables = [t for t in vs if L.simple(t) == 'TableLayout']
    for r in vs:
        if L.simple(r) == 'TableRow' and tables and L.simple(L.parent[r]) != 'TableLayout':
            best = [t for t in tables if r.lower().startswith(t.replace('TableLayout', '').lower())]
            L.put(r, (best or tables)[0])
    # 6. explicit placements
    for part in filter(None, PLACE.get(L.name, '').split(';')):
        pid, pats = part.split('>')
        for p in pats.split(','):
            if p == '*':
                for vid in vs:
                    if L.parent[vid] is None and vid != pid and not HEADER.search(vid) and vid not in L.ancestors(pid) \
                            and L.simple(vid) not in SCROLLS | {'SwipeRefreshLayout', 'BottomNavigationView'}:
                        L.put(vid, pid)
            else:
                for vid in L.match(p):
                    L.put(vid, pid)
    # 7. a scroll container or SwipeRefreshLayout that got nothing holds the screen's content (the header stays out)
    for w in [x for x in vs if L.simple(x) in SCROLLS - {'HorizontalScrollView'}] + \
             [x for x in vs if L.simple(x) == 'SwipeRefreshLayout']:
        if L.children(w) or L.parent[w] is not None:
            continue
        inner = [x for x in vs if L.simple(x) in SCROLLS - {'HorizontalScrollView'} and L.parent[x] is None and x != w]
        rvs = [x for x in vs if L.simple(x) == 'RecyclerView' and L.parent[x] is None]
        if L.simple(w) == 'SwipeRefreshLayout' and len(inner) == 1:
            L.put(inner[0], w)
        elif len(rvs) == 1 and L.simple(w) == 'SwipeRefreshLayout':
            L.put(rvs[0], w)
        else:
            for x in vs:
                if L.parent[x] is None and x != w and not HEADER.search(x) and L.simple(x) not in (
                        'MaterialToolbar', 'Toolbar', 'BottomNavigationView', 'SwipeRefreshLayout'):
                    L.put(x, w)
    # 8. layout-param casts in code
    for vid in ('chargeDataListTipTextView', 'meterDataListTipTextView', 'householdDataListTipTextView',
                'householdManagerLinearLayout4MeF'):
        if vid in L.v and L.simple(L.parent[vid]) != 'ConstraintLayout':  # wrap it in a ConstraintLayout of its own
            w = '~' + vid
            L.v[w] = ['ConstraintLayout', FQN['ConstraintLayout'], None]
            L.parent[w], L.parent[vid] = L.parent[vid], w
    if 'settleCycleHistoryView' in L.v:
        L.parent['settleCycleHistoryView'] = None


def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace('"', '&quot;')


class Writer:
    def __init__(self, L, screen):
        self.L, self.screen, self.lines, self.anon = L, screen, [], 0

    def attrs_for(self, vid, simple, ptype, fill):
        a = []
        if simple in IMAGES:
            w, h = '40dp', '40dp'
        elif simple in ('Guideline', 'Barrier', 'ProgressBar', 'CircularProgressIndicator'):
            w, h = 'wrap_content', 'wrap_content'
        elif simple == 'View' and re.search(r'line|divider|Line|Divider', vid):
            w, h = 'match_parent', '1dp'
        elif simple == 'View':
            w, h = 'match_parent', '24dp'
        elif simple in ('PhotoView', 'PreviewView', 'SurfaceView', 'OverLayerTopView', 'DeviceBarcodeOverlayView', 'ViewPager',
                        'ViewPager2') and not fill:
            w, h = 'match_parent', '240dp'
        else:
            w, h = 'match_parent', 'wrap_content'
        if ptype == 'ConstraintLayout' and w == 'match_parent':
            w = '0dp'
        if ptype in ('TableRow',) and w == 'match_parent':
            w = 'wrap_content'
        if fill:
            h = '0dp' if ptype in ('LinearLayout', 'ConstraintLayout') else 'match_parent'
        a.append('android:layout_width="%s"' % w)
        a.append('android:layout_height="%s"' % h)
        if fill and ptype == 'LinearLayout':
            a.append('android:layout_weight="1"')
        return a

    def view(self, vid, ptype, ind, extra, fill=False):
        L = self.L
        simple, tag, inc = L.v[vid]
        if inc:
            self.lines.append('%s<include android:id="@+id/%s" layout="@layout/%s" %s%s/>' % (
                ind, vid, inc, ' '.join(self.attrs_for(vid, 'include', ptype, False)), ''.join(' ' + e for e in extra)))
            return
        a = ([] if vid.startswith('~') else ['android:id="@+id/%s"' % vid]) + self.attrs_for(vid, simple, ptype, fill) + extra
        if vid in BG:
            a.append('android:background="%s"' % BG[vid])
        if simple in TEXTS:
            a.append('android:text="%s"' % esc(TEXT.get(vid, words(vid))))
        elif simple in EDITS:
            a.append('android:hint="%s"' % esc(words(vid)))
        elif simple in IMAGES:
            a.append('android:contentDescription="%s"' % esc(words(vid)))
            if re.match(r'(back|quit|iv_?back)', vid, re.I):
                a.append('android:src="%s"' % BACK_SRC)
            else:
                a.append('android:background="@android:color/darker_gray"')
        elif simple == 'View':
            a.append('android:background="@android:color/darker_gray"')
        elif simple == 'Guideline' and ptype == 'ConstraintLayout':
            o, pct = guide(vid)
            a += ['android:orientation="%s"' % o, 'app:layout_constraintGuide_percent="%s"' % pct]
        elif simple == 'Barrier':
            a.append('app:barrierDirection="bottom"')
        elif simple in ('LinearProgressIndicator',) or (simple == 'ProgressBar' and re.search('Download|Progress', vid)
                                                          and not re.search('Loading|loading', vid)):
            if simple == 'ProgressBar':
                a.append('style="?android:attr/progressBarStyleHorizontal"')
        elif simple == 'BottomNavigationView':
            a.append('app:menu="@menu/bottom_nav_menu"')
        if simple in ('MaterialToolbar', 'Toolbar'):
            m = MENUS.get((L.name, vid)) or MENUS.get(vid)
            if m:
                a.append('app:menu="@menu/%s"' % m)
        if simple in ('LinearLayout', 'RadioGroup'):
            a.append('android:orientation="vertical"')
        if simple == 'GridLayout':
            a.append('android:columnCount="2"')
        kids = L.children(vid)
        if simple not in GROUPS and simple not in ('RadioGroup', 'TextInputLayout'):
            kids = []
        if simple in SCROLLS or simple == 'SwipeRefreshLayout':
            a.append('android:fillViewport="true"' if simple in SCROLLS else '')
            self.open(tag, a, ind)
            if simple == 'SwipeRefreshLayout' and len(kids) == 1:
                self.view(kids[0], 'SwipeRefreshLayout', ind + '  ', [], fill=True)
            else:
                self.wrapper(kids, ind + '  ', horizontal=simple == 'HorizontalScrollView')
            self.close(tag, ind)
        elif kids:
            self.open(tag, a, ind)
            if simple in FRAMES and len(kids) > 1:
                self.wrapper(kids, ind + '  ')
            else:
                self.children(kids, simple, ind + '  ', False)
            self.close(tag, ind)
        else:
            self.lines.append('%s<%s %s/>' % (ind, tag, ' '.join(x for x in a if x)))

    def wrapper(self, kids, ind, horizontal=False, screen=False):
        o = 'horizontal' if horizontal else 'vertical'
        h = 'match_parent' if screen else 'wrap_content'
        w = 'wrap_content' if horizontal else 'match_parent'
        if not kids:
            self.lines.append('%s<LinearLayout android:layout_width="%s" android:layout_height="wrap_content" '
                              'android:orientation="%s"/>' % (ind, w, o))
            return
        self.lines.append('%s<LinearLayout android:layout_width="%s" android:layout_height="%s" android:orientation="%s">'
                          % (ind, w, h, o))
        self.children(kids, 'LinearLayout', ind + '  ', screen)
        self.lines.append('%s</LinearLayout>' % ind)

    def children(self, kids, ptype, ind, screen):
        L = self.L
        kids = sorted(kids, key=lambda k: (0 if L.simple(k) in ('MaterialToolbar', 'Toolbar') or HEADER.search(k) else
                                           3 if L.simple(k) == 'BottomNavigationView' else 2 if FOOTER.search(k) else 1))
        fill = None
        if screen and ptype in ('LinearLayout', 'ConstraintLayout'):
            fill = next((k for k in kids if L.simple(k) in FILL or (L.simple(k) == 'FrameLayout' and
                                                                  re.search('(?i)frame|fragment|container', k))), None)
        if ptype == 'ConstraintLayout':
            chain = [k for k in kids if L.simple(k) not in ('Guideline', 'Barrier')]
            fi = chain.index(fill) if fill else len(chain)
            for k in kids:
                if k not in chain:
                    self.view(k, ptype, ind, [])
                    continue
                i = chain.index(k)
                ex = ['app:layout_constraintStart_toStartOf="parent"', 'app:layout_constraintEnd_toEndOf="parent"']
                if i <= fi:
                    ex.append('app:layout_constraintTop_toBottomOf="@+id/%s"' % chain[i - 1] if i else
                              'app:layout_constraintTop_toTopOf="parent"')
                if i >= fi:
                    ex.append('app:layout_constraintBottom_toTopOf="@+id/%s"' % chain[i + 1] if i + 1 < len(chain) else
                              'app:layout_constraintBottom_toBottomOf="parent"')
                self.view(k, ptype, ind, ex, fill=k == fill)
        elif ptype == 'RelativeLayout':
            if screen:
                fill = next((k for k in kids if L.simple(k) in FILL or (L.simple(k) == 'FrameLayout' and
                                                                      re.search('(?i)frame|fragment|container', k))), None)
            nav = next((k for k in kids if L.simple(k) == 'BottomNavigationView'), None)
            prev = None
            for k in kids:
                if k == nav:
                    self.view(k, ptype, ind, ['android:layout_alignParentBottom="true"'])
                elif k == fill:  # fills the rest of the screen, above the bottom navigation if there is one
                    self.view(k, ptype, ind, (['android:layout_above="@+id/%s"' % nav] if nav else []) +
                              (['android:layout_below="@+id/%s"' % prev] if prev else []), fill=True)
                else:
                    self.view(k, ptype, ind, ['android:layout_below="@+id/%s"' % prev] if prev else [])
                    prev = k
        else:
            for k in kids:
                self.view(k, ptype, ind, [], fill=k == fill)

    def open(self, tag, a, ind):
        self.lines.append('%s<%s %s>' % (ind, tag, ' '.join(x for x in a if x)))

    def close(self, tag, ind):
        self.lines.append('%s</%s>' % (ind, tag))

    def write(self):
        L = self.L
        rs = L.root_simple
        a = ['xmlns:android="http://schemas.android.com/apk/res/android"',
             'xmlns:app="http://schemas.android.com/apk/res-auto"']
        if L.root_id:
            a.append('android:id="@+id/%s"' % L.root_id)
        a += ['android:layout_width="match_parent"',  # a ViewPager2 page (item_photo_report_image) must fill the pager
              'android:layout_height="%s"' % ('match_parent' if self.screen or rs == 'PhotoView' else 'wrap_content')]
        kids = L.children(None)
        if rs == 'TextView':
            a.append('android:text="%s"' % ('Text' if not L.root_id else words(L.root_id)))
            a.append('android:padding="8dp"')
        elif rs == 'PhotoView':
            pass
        elif rs in ('LinearLayout', 'RadioGroup'):
            a.append('android:orientation="vertical"')
        if rs in SCROLLS:
            a.append('android:fillViewport="true"')
        self.lines = ['<?xml version="1.0" encoding="utf-8"?>']
        if rs in ('TextView', 'PhotoView'):
            self.lines.append('<%s %s/>' % (L.root_tag, ' '.join(a)))
            return '\n'.join(self.lines) + '\n'
        self.open(L.root_tag, a, '')
        if rs in SCROLLS:
            self.wrapper(kids, '  ')
        elif rs in FRAMES:
            self.wrapper(kids, '  ', screen=self.screen)
        else:
            self.children(kids, rs, '  ', self.screen)
        self.close(L.root_tag, '')
        return '\n'.join(self.lines) + '\n'


def guide(vid):
    m = re.search(r'(?:^|_|[a-z]|Guideline_?)([hv])_?(\d+)', vid) or re.search(r'([hHvV])(\d+)', vid)
    if not m:
        return 'vertical', '0.5'
    o = 'horizontal' if m.group(1).lower() == 'h' else 'vertical'
    d = m.group(2)[:2]
    pct = min(int(d) / (10 if len(d) == 1 else 100), 0.95) or 0.5
    return o, ('%.2f' % pct).rstrip('0').rstrip('.')


ITEM = re.compile(r'(^item_|_item|_block|_row$|_card$|spinner_item|dropdown|popup_|listblock|_mbd$|meter_type$|dialog|'
                  r'toolbar_title|_operate$)')


def is_screen(name):
    return bool(re.match(r'(activity_|fragment_|settings_|new_main_\w*(fragment|activity)$|new_main_fragment_)', name)) \
        and not ITEM.search(name)


def main():
    lays = parse_ref()
    binds = parse_bindings()
    os.makedirs(OUT, exist_ok=True)
    n = 0
    for name, (root, root_id, views) in lays.items():
        rb, types = binds.get(name, (None, {}))
        if name == 'view_finance_collapsible_card':
            root = 'LinearLayout'
        if name == 'spinner_item':
            root = 'TextView'
        if root == 'not':  # no binding fixes it
            root = 'LinearLayout'
        root_tag = tag_of(root, rb)
        vs = [(vid, simple, tag_of(simple, types.get(vid)), inc) for vid, simple, isroot, inc in views if not isroot]
        L = Layout(name, root_tag.split('.')[-1], root_tag, root_id, vs)
        assign(L)
        open(OUT + name + '.xml', 'w', encoding='utf-8').write(Writer(L, is_screen(name)).write())
        n += 1
    for name in ('activity_merchant_apply', 'activity_meter_cycle_read_input_charge', 'view_finance_cashflow_hero'):
        open(OUT + name + '.xml', 'w', encoding='utf-8').write(
            '<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/'
            'android"\n  android:layout_width="match_parent" android:layout_height="wrap_content" '
            'android:orientation="vertical"/>\n')
        n += 1
    print('wrote', n, 'layouts')


if __name__ == '__main__':
    main()
