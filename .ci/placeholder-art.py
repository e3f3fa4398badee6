#!/usr/bin/env python3
"""Writes the placeholder assets the game reads locally into src/main/assets (game_mode "1", so
Gdx.files.internal and the Android AssetManager): the 480_800 set, which an 800x480 landscape screen picks, and the
752_1280 set, which a 1280x800 tablet picks (the only screen on which the game makes its visitors).
Every name below is one the code asks for. Art: one solid block per region, each its own colour
(backgrounds dark, icons bright, a button's down state darker and disabled grey, so white text stays
readable); blocks are 16-32 px, except layout hints (regions the code reads only for size and place,
sized and placed on the set's screen, 800x480 or 1280x752) and drawn backgrounds. Fonts: one block-glyph bitmap font for the skin; Voltaire-Regular.ttf is a copy of a
TTF under /usr/share/fonts (Debian fonts-dejavu-core). Sounds: one short silent Ogg Vorbis clip made
with oggenc (Debian vorbis-tools), copied under every name. Run: python3 .ci/placeholder-art.py"""
import colorsys, glob, hashlib, json, os, shutil, struct, subprocess, tempfile, wave, zlib

OUT = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets'))
SETS = (('480_800', 800, 480), ('752_1280', 1280, 752))  # (set, screen width, screen height)
R, W, H = SETS[0]  # the set being written

# ---------------------------------------------------------------- PNG, colours, atlases

def colour(name):
    h = int(hashlib.md5(name.encode()).hexdigest()[:8], 16)
    low = name.lower()
    if name == 'blackPixel':
        return (0, 0, 0, 255)
    if name in ('whiteBg', 'font', 'cursor'):
        return (255, 255, 255, 255)
    if 'disabled' in low:
        return (128, 128, 128, 255)
    dark = any(k in low for k in ('bg', 'background', 'dialog', 'panel', 'dark', 'textfield', 'round', 'cave',
                                  'container', 'border', 'hint', 'bar', 'layer', 'sky', 'selection', 'grid', 'map'))
    v = 0.32 if dark else 0.5 if low.startswith('btn/') or '-button' in low else 0.85  # buttons carry white text
    if 'down' in low or 'pressed' in low:
        v *= 0.55
    r, g, b = colorsys.hsv_to_rgb((h % 1000) / 1000.0, 0.55 + (h >> 10) % 40 / 100.0, v)
    return (int(r * 255), int(g * 255), int(b * 255), 255)

def write(path, data):
    path = os.path.join(OUT, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb' if isinstance(data, bytes) else 'w') as f:
        f.write(data)

def png(path, w, h, rects):
    buf = bytearray(w * h * 4)
    for x, y, rw, rh, c in rects:
        row = bytes(c) * rw
        for yy in range(y, y + rh):
            buf[(yy * w + x) * 4:(yy * w + x + rw) * 4] = row
    raw = b''.join(b'\0' + bytes(buf[i * w * 4:(i + 1) * w * 4]) for i in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    write(path, b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
          + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def pow2(n):
    p = 16
    while p < n:
        p *= 2
    return p

def atlas(path, regions, page=None):
    """regions: name -> (w, h) or (w, h, offsetX, offsetY) (a layout hint placed on the 800x480 screen).
    One page beside the atlas, each region a solid block of its own colour, shelf-packed."""
    page = page or os.path.basename(path).split('.')[0] + '.png'
    items = sorted(regions.items(), key=lambda kv: (-kv[1][1], kv[0]))
    width = pow2(max([256, int(sum((r[0] + 1) * (r[1] + 1) for _, r in items) ** 0.5 * 1.2)] + [r[0] + 2 for _, r in items]))
    x = y = rowh = 0
    placed = []
    for name, r in items:
        if x + r[0] + 1 > width:
            x, y, rowh = 0, y + rowh + 1, 0
        placed.append((name, x, y, r))
        x, rowh = x + r[0] + 1, max(rowh, r[1])
    height = pow2(y + rowh + 1)
    png(os.path.join(os.path.dirname(path), page), width, height, [(x, y, r[0], r[1], colour(n)) for n, x, y, r in placed])
    text = '\n%s\nsize:%d,%d\nformat:RGBA8888\nfilter:Linear,Linear\nrepeat:none\n' % (page, width, height)
    for name, x, y, r in sorted(placed):
        text += '%s\nbounds:%d,%d,%d,%d\n' % (name.split('#')[0], x, y, r[0], r[1])
        if '#' in name:  # "name#i": frame i of an animation (findRegions)
            text += 'index:%s\n' % name.split('#')[1]
        if len(r) == 4:
            text += 'offsets:%d,%d,%d,%d\n' % (r[2], r[3], W, H)
    write(path, text)

def hints(names, fixed=None):
    """Layout hint regions: sizes by kind, placed left to right and top down on the 800x480 screen."""
    kinds = [('bgHint', 600, 380), ('rightHint', 380, 360), ('leftHint', 220, 360), ('Bg', 300, 200), ('bg', 300, 200),
             ('close', 48, 48), ('title', 300, 44), ('description', 340, 120), ('Text', 160, 30), ('text', 160, 30),
             ('Icon', 40, 40), ('icon', 40, 40), ('Btn', 140, 48), ('btn', 140, 48), ('ok', 140, 48), ('cancel', 140, 48),
             ('sell', 140, 48), ('hatch', 140, 48), ('img', 120, 120), ('Img', 120, 120), ('creature', 120, 120)]
    out, x, y, rowh = {}, 20, H - 20, 0
    for n in names:
        w, h = next(((kw, kh) for k, kw, kh in kinds if k in n), (160, 40))
        if x + w > W - 20:
            x, y, rowh = 20, y - rowh - 8, 0
        if y - h < 0:
            x, y, rowh = 20, H - 20, 0
        out[n] = (w, h, x, y - h)
        x, rowh = x + w + 8, max(rowh, h)
    out.update(fixed or {})
    return out

def fit(regions):
    """Layout hints given as (w, h, x, y) on the 800x480 screen, sized and placed on the set's screen."""
    return {n: (round(w * W / 800), round(h * H / 480), round(x * W / 800), round(y * H / 480)) for n, (w, h, x, y) in regions.items()}

def blocks(names, size=(32, 32)):
    return {n: size for n in names}

# ---------------------------------------------------------------- Spine 3.6 skeletons

def skeleton(path, regions, slots, skins=None, bones=(), boxes=(), anims=('animation',), size=(64, 64), geo=None, lengths=None, still=False):
    """slots: [(slot, attachment or None)]; default-skin region attachments are named after their region.
    skins: name -> {slot: region}; bones: [(name, x, y)] under root; boxes: [(name, x, y, w, h)] bounding
    box slots (the hit names); geo: slot -> (centre x, centre y, w, h), else size at the slot's bone.
    Each animation is a still root translate lasting one second, or lengths[name] seconds where the code waits for its end;
    still: the animations key nothing (the root stays where the code puts it)."""
    w, h = size
    at = lambda s, extra: dict(extra, **(dict(zip(('x', 'y', 'width', 'height'), geo[s])) if geo and s in geo
                                         else {'width': w, 'height': h}))
    bone_list = [{'name': 'root'}] + [{'name': b, 'parent': 'root', 'x': x, 'y': y} for b, x, y in bones]
    slot_list, default = [], {}
    bone_names = {b[0] for b in bones}
    for s, a in slots:  # a slot named twice keeps its first attachment for the setup pose
        a = a or (s if any(s in m for m in (skins or {}).values()) else None)  # shown once a skin is set
        if s not in [x['name'] for x in slot_list]:
            slot_list.append(dict({'name': s, 'bone': s if s in bone_names else 'root'}, **({'attachment': a} if a else {})))
    for s, a in slots:
        if a:  # (slots whose attachment comes from the skins have None here)
            default.setdefault(s, {})[a] = at(s, {})
    for n, x, y, bw, bh in boxes:
        slot_list.append({'name': n, 'bone': 'root', 'attachment': n})
        default[n] = {n: {'type': 'boundingbox', 'vertexCount': 4, 'vertices': [x, y, x + bw, y, x + bw, y + bh, x, y + bh]}}
    all_skins = {'default': default}
    for sk, m in (skins or {}).items():
        all_skins[sk] = {s: {s: at(s, {'path': r})} for s, r in m.items()}
    anim = lambda t: {} if still else {'bones': {'root': {'translate': [{'time': 0, 'x': 0, 'y': 0}, {'time': t, 'x': 0, 'y': 0}]}}}
    data = {'skeleton': {'spine': '3.6.53', 'width': w, 'height': h}, 'bones': bone_list, 'slots': slot_list,
            'skins': all_skins, 'animations': {a: anim((lengths or {}).get(a, 1)) for a in anims}}
    write(path, json.dumps(data, separators=(',', ':')))
    atlas(path.rsplit('.', 1)[0] + '.atlas', blocks(regions, (16, 16)) if isinstance(regions, (list, tuple)) else regions)

# ---------------------------------------------------------------- the skin

FONTS = [13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 28, 29, 30, 31, 32, 33, 34, 35, 38, 39, 40]
# label colours, all light enough to read on the dark backgrounds below (the dark ones lightened)
COLOURS = {'white': 'ffffff', 'blue': '4aa8ff', 'gold': 'ffd040', 'yellow': 'ffff40', 'red': 'ff5050', 'green': '50e050',
           'darkGreen': '30c030', 'darkBrown': 'd09050', 'lightBrown': 'e8c090', 'grey': 'a0a0a0',
           'chatUsername': 'ffcc66', 'chatStatus': 'a0d0ff', 'chatSentMessageTime': 'b0b0b0'}
DRAWABLES = '''badge-bg blackPixel breed-bg breed-heart building-bubble ship-bubble coin-icon column-icon food-icon stone-icon
exp-icon gift-icon gift-icon-popup goal-icon goal-icon-mini heart-icon level-bg level-container-bg level-icon hatch pencil
pray-icon shovel-icon friend-help-icon creature-cave dark-bg dialog-bg dialog-bg-border simple-bg menu-button round-bg sell
textfield tut-bg tut-img uiArrow uiCancel uiChat uiClaim uiDecorate uiDone uiFriends uiHome uiInfo uiMap uiRacing uiRecover
uiSell uiShop uiShuffle uiSpeedup uiUpgrade progressbar-bg-small disabled-btn green-button green-button-pressed purple-button
purple-button-pressed blue-button blue-button-pressed tile1 font cursor selection map/botBg map/botBgClean map/foodBg
map/stoneBg chat/chat-selector chat/clan-bg1 chat/clan-panel chat/dialog-bg1 chat/clan-info chat/clan-info-pressed
chat/exclamation chat/exclamation-pressed shuffle/addMoreBg shuffle/bar shuffle/bg shuffle/candy shuffle/cardBack
shuffle/cardFace shuffle/creatureBg shuffle/findText shuffle/getPrizeBg shuffle/glow shuffle/leftRight shuffle/timeIcon
shuffle/titleBg earth-icon hades-icon water'''.split()
ITEM_TYPES = 'habitat temple decorative food map breed nursery collect racing ship shuffle chat water earth'.split()
BUTTONS = 'camera chatClosed chatOpened close close-big emo-btn fullscreen menubutton send settings shuffle-back shuffle-btn simple-btn-blue simple-btn-red speedup top'.split()
SLIDERS = 'progressbar-feed progressbar-new progressbar-small progressbar-top-blue'.split()

def font_file():
    """A bitmap font (BMFont text format) whose printable ASCII glyphs are solid blocks on the skin's
    "font" region; the skin scales one copy to each size."""
    lines = ['info face="placeholder" size=16 bold=0 italic=0 charset="" unicode=0 stretchH=100 smooth=0 aa=1 padding=0,0,0,0 spacing=0,0',
             'common lineHeight=16 base=14 scaleW=16 scaleH=16 pages=1 packed=0', 'page id=0 file="font.png"', 'chars count=95']
    for c in range(32, 127):
        w = 0 if c == 32 else 8
        lines.append('char id=%d x=0 y=0 width=%d height=%d xoffset=1 yoffset=2 xadvance=10' % (c, w, 0 if c == 32 else 12))
    return '\n'.join(lines) + '\n'

def skin():
    d = 'data/frismoSkin_%s/' % R
    regions = DRAWABLES + ['item-' + t for t in ITEM_TYPES] + ['chat/flag-%d' % i for i in range(1, 21)] \
        + ['chat/sticker/1/%d' % i for i in range(1, 16)]
    for b in BUTTONS:
        regions += ['btn/' + b, 'btn/' + b + '-down', 'btn/' + b + '-disabled']
    for s in SLIDERS:
        regions += [s + '-bg', s + '-fill']
    sizes = {n: (32, 32) for n in regions}
    sizes.update({'font': (16, 16), 'blackPixel': (4, 4), 'cursor': (2, 16)})
    atlas(d + 'pack.atlas', sizes, 'pack.png')
    write(d + 'font.fnt', font_file())
    fonts = {'font-%d' % s: {'file': 'font.fnt', 'scaledSize': round(s * 0.7)} for s in FONTS}  # cap height of a size-s font
    fonts['default-font'] = {'file': 'font.fnt', 'scaledSize': 17}
    btn = lambda b: {'up': 'btn/' + b, 'down': 'btn/' + b + '-down', 'disabled': 'btn/' + b + '-disabled'}
    tbtn = lambda c: {'up': c + '-button', 'down': c + '-button-pressed', 'disabled': 'disabled-btn',
                      'font': 'font-30', 'fontColor': 'white', 'disabledFontColor': 'grey'}
    data = {
        'Color': {k: {'hex': v} for k, v in COLOURS.items()},
        'BitmapFont': fonts,
        'ButtonStyle': {b: btn(b) for b in BUTTONS},
        'TextButtonStyle': {'default': tbtn('green'), 'green': tbtn('green'), 'blue': tbtn('blue'), 'purple': tbtn('purple')},
        'SliderStyle': {s: {'background': s + '-bg', 'knobBefore': s + '-fill'} for s in SLIDERS},
        'LabelStyle': {'default': {'font': 'default-font', 'fontColor': 'white'}},
        'ScrollPaneStyle': {'default': {}},
        'TextFieldStyle': {'default': {'font': 'font-24', 'fontColor': 'white', 'background': 'textfield',
                                       'cursor': 'cursor', 'selection': 'selection'}},
    }
    write(d + 'frismoSkin.json', json.dumps(data, separators=(',', ':')))

# ---------------------------------------------------------------- atlases and skeletons by path

def game_art():
    g = 'gfx/'
    atlas(g + 'loading_%s/pack.atlas' % R, fit({'whiteBg': (800, 480, 0, 0), 'bg': (800, 480, 0, 0), 'calnoria': (240, 120, 280, 200),
                                                'progressBg': (400, 32, 200, 40), 'bar': (392, 24, 204, 44),
                                                'progressCover': (400, 32, 200, 40)}))
    hud = {'levelIconHint': (44, 44, 8, 428), 'levelBarHint': (140, 24, 56, 446), 'levelTextHint': (140, 20, 56, 426),
           'levelHint': (60, 20, 0, 408), 'coinBarHint': (120, 32, 210, 440), 'coinIconHint': (36, 36, 200, 438),
           'columnBarHint': (120, 32, 340, 440), 'columnIconHint': (36, 36, 330, 438), 'foodBarHint': (120, 32, 470, 440),
           'foodIconHint': (36, 36, 460, 438), 'stoneHint': (100, 32, 600, 440), 'stoneIconHint': (36, 36, 590, 438),
           'fotoHint': (40, 40, 750, 436), 'titleHint': (300, 40, 250, 390), 'goalBgHint': (64, 64, 8, 320),
           'goalIconHint': (52, 52, 14, 326), 'goalTextHint': (90, 24, 0, 296)}
    dh = g + 'dialogHints_%s/' % R
    atlas(dh + 'mainView/pack.atlas', fit(hud))
    genes = ['badgeBgHint%d' % i for i in range(1, 5)] + ['badgeIconHint%d' % i for i in range(1, 5)]
    atlas(dh + 'creatureview/pack.atlas', hints(['rightHint', 'leftHint', 'closeHint', 'titleHint', 'creatureHint', 'descriptionHint',
        'descriptionTextHint', 'earnHint', 'earnTextHint', 'feedBtnHint', 'feedBtnIconHint', 'feedBtnLeftTextHint',
        'feedBtnRightTextHint', 'foodHint', 'foodIconHint', 'habitatHint', 'habitatTextHint', 'leftBtn', 'rightBtn', 'levelHint',
        'pencil', 'specieTextHint', 'habitatBadgeBgHint1', 'habitatBgHint', 'itemBgHint', 'itemDescriptionTextHint', 'mapDesc1',
        'mapDesc2', 'mapDesc3', 'mapTitle1', 'mapTitle2', 'mapTitle3'] + genes))
    atlas(dh + 'map/pack.atlas', hints(['botBg', 'closeHint', 'foodBg', 'foodV', 'img', 'name', 'price', 'priceV', 'res', 'sendBtn',
                                        'speedup', 'time', 'timeV']))
    # the tutorial's hint slides in from the left: a strip clear of the map's middle and the HUD's buttons
    atlas(dh + 'tutView/pack.atlas', fit({'bgHint': (240, 200, 0, 100), 'titleHint': (220, 30, 10, 262), 'imgHint': (48, 48, 186, 106),
                                          'descriptionHint': (220, 110, 10, 150)}))
    atlas(dh + 'speedUpView/pack.atlas', hints(['bgHint', 'titleHint', 'imgHint', 'descriptionHint', 'okHint', 'cancelHint']))
    atlas(dh + 'hatchView/pack.atlas', hints(['bgHint', 'closeHint', 'titleHint', 'hatchImgHint', 'sellImgHint', 'hatchHint', 'sellHint']))
    atlas(dh + 'breedPopup/pack.atlas', hints(['bgHint', 'leftHint', 'rightHint', 'heartHint', 'timerHint']))
    atlas(dh + 'shuffle/pack.atlas', hints(['title', 'close', 'back', 'timer', 'deck', 'card', 'creature0', 'cBg0', 'cBar0', 'cBtn0',
        'cBtnIcon0', 'cBtnText0', 'cTimeIcon0', 'cTitle0', 'btn', 'btnIcon', 'btnText', 'findText', 'prizeBg', 'prizeText', 'addMore',
        'addMoreBg', 'nextCost', 'extraCurrencytext']))
    # world map: the board's grid, the map's buttons (on/off), their hit boxes, ship and item points
    bw = g + 'bg_%s/world/' % R
    hits = ['port', 'almanac', 'town', 'temple', 'nile', 'racing']
    places = {h: (960 + 230 * n, 1190, 120, 80) for n, h in enumerate(hits)}
    places.update({'grid-hint': (1600, 900, 1600, 900), 'eye': (1420, 1240, 24, 16)})
    skeleton(bw + 'skeleton.json', dict(blocks(['grid-hint', 'almanac-on', 'almanac-off', 'nile-on', 'nile-off', 'eye', 'port',
                                                'town', 'temple', 'racing'], (16, 16)), bg=(512, 288)),
             [('grid-hint', 'grid-hint'), ('port', 'port'), ('town', 'town'), ('temple', 'temple'), ('racing', 'racing'),
              ('almanac', 'almanac-off'), ('nile', 'nile-off'), ('eye', 'eye'), ('almanac', 'almanac-on'), ('nile', 'nile-on')],
             # a point (x, y) lands on the board at (2x - 3200, 2y - 1800) (Board puts the grid's corner there, and the still
             # animation leaves it there); the grid's cells span board x 0..3200, y -900..900, the camera shows x -1333..4533,
             # y -1883..1883: the map's buttons in a row along the grid's upper left edge (board y 580, x -1280..1020), the
             # ship's slots in a row below the grid's left corner, the ship and the houses in a row left of it
             bones=[('ship-pos%d' % i, 1200 + 100 * i, 650) for i in range(0, 8)]
                   + [('item-%d' % i, -500 + 120 * n, 150) for n, i in enumerate((101, 102, 201, 301, 401, 501, 701))]
                   + [('item-%d' % i, 1200 + 100 * n, 900) for n, i in enumerate((10, 901, 902, 903))],
             boxes=[(h + '-bounds', x - bw / 2, y - bh / 2, bw, bh) for h, (x, y, bw, bh) in places.items() if h in hits],
             size=(16, 16), geo=places, still=True)
    skeleton(bw + 'wall.json', ['wall'], [('wall', 'wall')], boxes=[('wall-bounds', -800, 0, 1600, 120)], size=(1600, 120))
    obstacles = {'world': ['rock', 'bush', 'boulder']}  # map items' pack_name (server data; the stand-in's obstacles)
    for world in ('world', 'hades'):
        atlas(g + 'bg_%s/%s/bg.atlas' % (R, world), {'bg': (512, 288)})
        atlas(g + 'map_items_game_%s/%s/pack.atlas' % (R, world), blocks(obstacles.get(world, []), (64, 48)))
    # ship routes map: numbered dots, bases, ports, text fields and ship positions (one bone per slot)
    names = ['dot%d' % i for i in range(1, 9)] + ['base%d' % i for i in range(1, 5)] + ['port%d' % i for i in range(1, 5)] \
        + ['textfield%d' % i for i in range(1, 5)] + ['ship-pos%d' % i for i in range(0, 8)] \
        + ['dot0']  # PathMeasurer walks the dots from 0
    skeleton(g + 'map_%s/skeleton.json' % R, ['map'] + names, [('map', 'map')] + [(n, n) for n in names],
             bones=[(n, -360 + (k % 8) * 100, -200 + (k // 8) * 100) for k, n in enumerate(names)],
             boxes=[('map-bounds', -400, -240, 1200, 480)], size=(32, 32), geo={'map': (200, 0, 1200, 480)})
    counts = [str(i) for i in range(10)] + ['add-more', 'add-more-locked']
    skeleton(g + 'ship_%s/skeleton.json' % R, ['ship'] + ['count-' + c for c in counts], [('ship', 'ship'), ('count', None)],
             skins={c: {'count': 'count-' + c} for c in counts}, boxes=[('ship-bounds', -40, 0, 80, 60)],
             anims=('idle-ship', 'idle-construction', 'idle-noship', 'leaving', 'arriving'), size=(80, 60),
             geo={'ship': (0, 30, 80, 60), 'count': (30, 60, 24, 24)},
             lengths={'arriving': 15})  # played from 14 s before the ship is due; its end shows the cargo, so it ends after
    ships = ['10']  # miniship skins are ship item ids (server data; the stand-in's ship is 10)
    skeleton(g + 'ship_%s/miniship/skeleton.json' % R, ['selected'] + ['ship-' + s for s in ships],
             [('selected-bone', 'selected'), ('ship', None)], skins={s: {'ship': 'ship-' + s} for s in ships},
             bones=[('selected-bone', 0, 0)], boxes=[('ship-bounds', -20, 0, 40, 30)], anims=('idle', 'swim'), size=(40, 30))
    # the map's racing, shuffle and chat items (server data; the stand-in's 901, 902, 903): an "item" slot whose skin is the
    # build step ("0", "1") or the built state ("up1"), numbered slots counting the steps, a hit box
    steps = ('0', '1', 'up1')
    for i in ('901', '902', '903'):
        skeleton(g + 'spine-items_%s/%s/skeleton.json' % (R, i), ['item-' + l for l in steps], [('item', None), ('0', None), ('1', None)],
                 skins={l: {'item': 'item-' + l} for l in steps}, boxes=[('bounds', -60, 0, 120, 100)], size=(120, 100))
    # the Temple of Ra's figure (PrayPanel, in the temple's spine folder): "show" plays once, then "breath" loops
    skeleton(g + 'spine-items_%s/701/skeleton.json' % R, ['figure'], [('figure', 'figure')], anims=('show', 'breath'), size=(48, 64),
             geo={'figure': (0, 32, 48, 64)})
    # the embedded creature "1" (Bird's default colours): the food bot / bot farmers, one skeleton per
    # direction with a skin per bot number ("h" for hades), and its skeleton.atlas (GameScreen.spawnCreature)
    bird = g + 'res_%s/birds/high/1/' % R
    bots = [p + str(i) for p in ('', 'h') for i in range(1, 6)]
    for d in ('up', 'up-right', 'right', 'down', 'down-right'):
        skeleton(bird + '%s/%s.json' % (d, d), ['body-' + b for b in bots], [('body', None)], skins={b: {'body': 'body-' + b} for b in bots},
                 boxes=[('bounds', -100, 0, 200, 300)], anims=('walk', 'pray', 'plow', 'idle'), size=(200, 300))
    skeleton(bird + 'skeleton.json', ['body'], [('body', None)], skins={'baby': {'body': 'body'}, 'adult': {'body': 'body'}},
             boxes=[('bounds', -16, 0, 32, 32)], anims=('walk', 'breath', 'random1', 'random2', 'fly', 'earth-move', 'air-move',
             'water-move', 'earth-stand-random1', 'earth-move-random1', 'water-stand-random1', 'air-move-random1'), size=(32, 32))

def shared_art():
    """Art read at the same paths on every screen: the wave, the contract cards, the particles, and racing (RaceDialog,
    RacingStage and RaceTrack read fixed paths of the 480_800 set)."""
    g = 'gfx/'
    skeleton(g + 'wave/skeleton.json', ['wave'], [('wave', 'wave')], boxes=[('wave-bounds', -32, 0, 64, 16)], size=(64, 16))
    looks = ['normal', 'enabled', 'disabled', 'selected', 'selected-current', 'current']
    for kind in ('food', 'stone'):  # ContractCard: <good type>/<1..4>
        for i in range(1, 5):
            skeleton(g + 'contracts/%s/%d/skeleton.json' % (kind, i), ['card-' + l for l in looks], [('card', None)],
                     skins={l: {'card': 'card-' + l} for l in looks}, boxes=[('card-bounds', -32, 0, 64, 48)],
                     anims=('idle', 'select'), size=(64, 48))
    # particle effects (one emitter each, its image a region of gfx/particleEffect_/pack)
    atlas(g + 'particleEffect_/pack', {'particle': (16, 16)})
    for e in ('dust', 'water-dust', 'win', 'claim', 'claimfood', 'claimStone'):
        write(g + 'particleEffect/' + e, particle(e))
    # racing
    rc = g + 'res_480_800/racing/'
    atlas(rc + '800x480/pack.atlas', dict(hints(['stand', 'positionTextHint', 'finishBg'] + ['%dhint' % i for i in range(1, 6)]),
                                          underLayer=(W, 60), shadow=(48, 16), start=(32, 200), finish=(32, 200)))
    track = {'statue': (60, 120), 'barrier#0': (200, 40), 'barrier#1': (200, 40)}  # RaceTrack's front (0) and far (1) layers; a barrier whole, then broken
    for layer, h in ((0, 100), (1, 160)):
        track.update({'layer%d-%s' % (layer, p): (400, h) for p in ('start', 'loop0', 'loop1', 'end')})
    for theme in ('Human', 'Serpent', 'Cat', 'Crocodile', 'Jackal'):  # the racing creature pair: gene names as RaceDialog's titles spell them
        atlas(rc + theme + '/pack.atlas', track)
    atlas(rc + 'sky/pack.atlas', dict(bg=(W, H), **hints(['sky0', 'sky1', 'sky2', 'sky3'])))
    atlas(rc + 'dialog/pack.atlas', hints(['bg', 'titleBg', 'titleTextHint', 'closeBtn', 'closeBtnPressed', 'infoBtn', 'infoBtnPressed',
        'startBtn', 'startBtnPressed', 'startBtnTextHint', 'coin', 'lefticon', 'righticon', 'itemBg', 'itemBgSelected', 'itemIcon',
        'itemIconText', 'itemImg', 'itemTitleTextHint']))

def particle(name):
    """A libGDX particle effect (ParticleEditor text format): one emitter, a short burst of "particle"."""
    scaled = lambda hi, on='': on + 'lowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: %s\nrelative: false\nscalingCount: 1\n' \
        'scaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n' % hi
    off = 'active: false\n'
    parts = [('Delay', off), ('Duration', 'lowMin: 500.0\nlowMax: 500.0\n'), ('Count', 'min: 0\nmax: 20\n'),
             ('Emission', scaled(20.0)), ('Life', scaled(500.0)), ('Life Offset', off), ('X Offset', off), ('Y Offset', off),
             ('Spawn Shape', 'shape: point\n'), ('Spawn Width', scaled(0.0)), ('Spawn Height', scaled(0.0)), ('X Scale', scaled(8.0)),
             ('Y Scale', off), ('Velocity', scaled(60.0, 'active: true\n')), ('Angle', scaled(360.0, 'active: true\n')),
             ('Rotation', off), ('Wind', off), ('Gravity', off),
             ('Tint', 'colorsCount: 3\ncolors0: 1.0\ncolors1: 1.0\ncolors2: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n'),
             ('Transparency', scaled(1.0)), ('Options', 'attached: false\ncontinuous: false\naligned: false\nadditive: true\n'
              'behind: false\npremultipliedAlpha: false\nspriteMode: single\n'), ('Image Paths', 'particle.png\n')]
    return name + '\n' + ''.join('- %s -\n%s' % p for p in parts) + '\n'

# ---------------------------------------------------------------- Android assets, font, sounds

def android_assets():
    for p in ['noimg.png'] + ['gfx/%d.png' % i for i in (1, 2, 4, 9, 11, 12, 17, 19, 20, 21, 23)] \
            + ['gfx/chat_symbols/flag-%d.png' % i for i in range(1, 21)] + ['gfx/smiles/1/%d.png' % i for i in range(1, 16)] \
            + ['gift/%d.png' % i for i in range(1, 11)] + ['gfx/levelup_thumbnails/%s.png' % t for t in ITEM_TYPES]:
        png(p, 16, 16, [(0, 0, 16, 16, colour(p))])
    ttf = glob.glob('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf') + sorted(glob.glob('/usr/share/fonts/**/*.ttf', recursive=True))
    if not ttf:
        raise SystemExit('no TTF under /usr/share/fonts: apt-get install -y fonts-dejavu-core')
    shutil.copyfile(ttf[0], os.path.join(OUT, 'Voltaire-Regular.ttf'))

SOUNDS = ['snd/normalsoundtrack', 'snd/normalsoundtrackHades', 'snd/Racing_Theme', 'snd/tgdin', 'snd/shuffleMusic'] + \
    ['snd/pet/' + n for n in 'habitat enter_farm coin baby_cry clean dialog_popup level_up menu_btn speed_up portSelect shipSelect '
     'shipLeave stoneClaim quarriesSelect farmSelect foodClaim'.split()]

def sounds():
    with tempfile.TemporaryDirectory() as tmp:
        wav, ogg = os.path.join(tmp, 's.wav'), os.path.join(tmp, 's.ogg')
        with wave.open(wav, 'wb') as w:
            w.setnchannels(1); w.setsampwidth(2); w.setframerate(22050); w.writeframes(b'\0\0' * 2205)
        try:
            subprocess.run(['oggenc', '-Q', '-q', '0', '-s', '1', '-o', ogg, wav], check=True)
        except FileNotFoundError:
            raise SystemExit('oggenc missing: apt-get install -y vorbis-tools')
        for s in SOUNDS:
            os.makedirs(os.path.dirname(os.path.join(OUT, s)), exist_ok=True)
            shutil.copyfile(ogg, os.path.join(OUT, s + '.ogg'))

if __name__ == '__main__':
    for R, W, H in SETS:
        skin()
        game_art()
    R, W, H = SETS[0]
    shared_art()
    android_assets()
    sounds()
