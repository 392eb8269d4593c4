/*
 * libaicopic: the native side of com.huawei.aicopic.nativeinterface.AicoNativeInterface.
 * Pixels are ARGB_8888 ints (0xAARRGGBB), row-major, stride = width; alpha is kept.
 * Two held images: the SOURCE (setSourceImage/freeSourceImage) and the COPY (imageCopy/imageFree),
 * both copied into native memory. Tone ops read the SOURCE, effects read src (else the SOURCE),
 * distortions read the COPY; every op recomputes from its input, and strength 0 (-1 for black and
 * white and sketch) gives the input back unchanged. Only the methods the app calls are here.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_aicopic_nativeinterface_AicoNativeInterface_##name
#define CH(p, k) (((p) >> (k)) & 255)
#define PI 3.14159265358979

typedef struct { jint *px; jsize len; } Store;
typedef struct { int w, h, s, neutral, a, b, c, d; } Args;
typedef void (*Op)(const jint *in, jint *out, const Args *g);

static Store source, held;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jboolean store_set(JNIEnv *env, Store *st, jintArray arr) {
    jsize n;
    jint *p;
    if (arr == NULL) return JNI_FALSE;
    n = (*env)->GetArrayLength(env, arr);
    if ((p = malloc((size_t) n * 4 + 4)) == NULL) return JNI_FALSE;
    (*env)->GetIntArrayRegion(env, arr, 0, n, p);
    pthread_mutex_lock(&lock);
    free(st->px);
    st->px = p;
    st->len = n;
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

static void store_free(Store *st) {
    pthread_mutex_lock(&lock);
    free(st->px);
    st->px = NULL;
    st->len = 0;
    pthread_mutex_unlock(&lock);
}

/* Copies a held image into buf when it holds exactly n pixels. */
static int store_get(Store *st, jint *buf, jsize n) {
    int ok;
    pthread_mutex_lock(&lock);
    ok = st->px != NULL && st->len == n;
    if (ok) memcpy(buf, st->px, (size_t) n * 4);
    pthread_mutex_unlock(&lock);
    return ok;
}

/*
 * Reads the input from the first of `order` that has w*h pixels ('a' = the src array, 's' = the
 * SOURCE, 'h' = the COPY), runs op unless strength is neutral, writes dst (or src when dst is null).
 */
static jboolean run(JNIEnv *env, jintArray src, jintArray dst, const char *order, Op op, Args g) {
    jintArray outArr = dst != NULL ? dst : src;
    jlong n = (jlong) g.w * g.h;
    jint *in, *out;
    int got = 0;
    if (g.w <= 0 || g.h <= 0 || n > 0x1FFFFFFF || outArr == NULL
            || (*env)->GetArrayLength(env, outArr) < n) return JNI_FALSE;
    in = malloc((size_t) n * 4);
    out = malloc((size_t) n * 4);
    for (; in != NULL && out != NULL && *order && !got; order++) {
        if (*order != 'a') {
            got = store_get(*order == 's' ? &source : &held, in, (jsize) n);
        } else if (src != NULL && (*env)->GetArrayLength(env, src) >= n) {
            (*env)->GetIntArrayRegion(env, src, 0, (jsize) n, in);
            got = 1;
        }
    }
    if (got) {
        memcpy(out, in, (size_t) n * 4);
        if (g.s != g.neutral) op(in, out, &g);
        (*env)->SetIntArrayRegion(env, outArr, 0, (jsize) n, out);
    }
    free(in);
    free(out);
    return got ? JNI_TRUE : JNI_FALSE;
}

/* ---- pixel helpers ---- */
static int cl(int v) { return v < 0 ? 0 : v > 255 ? 255 : v; }
static int clampi(int v, int lo, int hi) { return v < lo ? lo : v > hi ? hi : v; }
static jint rgb(jint p, int r, int g, int b) {
    return (jint) (((unsigned) p & 0xFF000000u) | (unsigned) cl(r) << 16 | (unsigned) cl(g) << 8 | (unsigned) cl(b));
}
static int lum(jint p) { return (CH(p, 16) * 77 + CH(p, 8) * 150 + CH(p, 0) * 29) >> 8; }
/* Blends p toward q by t/256 per colour channel (t = 256 gives q's colour); alpha stays p's. */
static jint mix(jint p, jint q, int t) {
    return rgb(p, CH(p, 16) + ((CH(q, 16) - CH(p, 16)) * t >> 8),
            CH(p, 8) + ((CH(q, 8) - CH(p, 8)) * t >> 8), CH(p, 0) + ((CH(q, 0) - CH(p, 0)) * t >> 8));
}
static int pct(int s) { return clampi(s, 0, 100) * 256 / 100; }
/* Distance from the centre, 0 there and 1 at the corners. */
static double radial(int x, int y, int w, int h) {
    double dx = (x - (w - 1) / 2.0) / (w / 2.0), dy = (y - (h - 1) / 2.0) / (h / 2.0);
    return sqrt((dx * dx + dy * dy) / 2);
}

/* Bilinear sample of all four channels, clamped to the image. */
static jint sample(const jint *in, int w, int h, double x, double y) {
    int x0, y0, x1, y1, k;
    double fx, fy;
    unsigned r = 0;
    x = x < 0 ? 0 : x > w - 1 ? w - 1 : x;
    y = y < 0 ? 0 : y > h - 1 ? h - 1 : y;
    x0 = (int) x; y0 = (int) y;
    x1 = x0 + 1 < w ? x0 + 1 : x0; y1 = y0 + 1 < h ? y0 + 1 : y0;
    fx = x - x0; fy = y - y0;
    for (k = 0; k < 32; k += 8) {
        double top = CH(in[y0 * w + x0], k) * (1 - fx) + CH(in[y0 * w + x1], k) * fx;
        double bot = CH(in[y1 * w + x0], k) * (1 - fx) + CH(in[y1 * w + x1], k) * fx;
        r |= (unsigned) cl((int) (top * (1 - fy) + bot * fy + 0.5)) << k;
    }
    return (jint) r;
}

/* One box-blur pass of radius r along `lines` lines of `len` pixels. */
static void box_pass(const jint *in, jint *out, int len, int lines, int step, int stride, int r) {
    int l, i, k;
    for (l = 0; l < lines; l++) {
        const jint *a = in + (size_t) l * stride;
        jint *o = out + (size_t) l * stride;
        int sr = 0, sg = 0, sb = 0, n = 2 * r + 1;
        for (k = -r; k <= r; k++) {
            jint p = a[clampi(k, 0, len - 1) * step];
            sr += CH(p, 16); sg += CH(p, 8); sb += CH(p, 0);
        }
        for (i = 0; i < len; i++) {
            jint pin = a[clampi(i + r + 1, 0, len - 1) * step], pout = a[clampi(i - r, 0, len - 1) * step];
            o[i * step] = rgb(a[i * step], sr / n, sg / n, sb / n);
            sr += CH(pin, 16) - CH(pout, 16); sg += CH(pin, 8) - CH(pout, 8); sb += CH(pin, 0) - CH(pout, 0);
        }
    }
}

/* Box blur of radius r (in and out may not overlap); out keeps in when memory runs out. */
static void blur(const jint *in, jint *out, int w, int h, int r) {
    jint *t = malloc((size_t) w * h * 4);
    if (t == NULL || r <= 0) {
        memcpy(out, in, (size_t) w * h * 4);
    } else {
        box_pass(in, t, w, h, 1, w, r);
        box_pass(t, out, h, w, w, 1, r);
    }
    free(t);
}

/* ---- held images ---- */
FN(jboolean, setSourceImage)(JNIEnv *env, jclass c, jintArray p) { return store_set(env, &source, p); }
FN(jboolean, freeSourceImage)(JNIEnv *env, jclass c) { store_free(&source); return JNI_TRUE; }
FN(jboolean, imageCopy)(JNIEnv *env, jclass c, jintArray p) { return store_set(env, &held, p); }
FN(void, imageFree)(JNIEnv *env, jclass c) { store_free(&held); }

/* ---- red eye (6, 7): a = eyeX, b = eyeY, c = radius, d = 1 to restore from the SOURCE ---- */
static void op_redeye(const jint *in, jint *out, const Args *g) {
    int x, y, n = g->w * g->h;
    jint *orig = NULL;
    if (g->d && ((orig = malloc((size_t) n * 4)) == NULL || !store_get(&source, orig, n))) {
        free(orig);
        return;
    }
    for (y = clampi(g->b - g->c, 0, g->h); y <= g->b + g->c && y < g->h; y++) {
        for (x = clampi(g->a - g->c, 0, g->w); x <= g->a + g->c && x < g->w; x++) {
            int i = y * g->w + x, r = CH(in[i], 16), gr = CH(in[i], 8), b = CH(in[i], 0);
            if ((x - g->a) * (x - g->a) + (y - g->b) * (y - g->b) > g->c * g->c) continue;
            if (orig != NULL) out[i] = orig[i];
            else if (r > (gr + b) / 2 + 40 && r > gr && r > b) out[i] = rgb(in[i], (gr + b) / 2, gr, b);
        }
    }
    free(orig);
}

static jboolean redeye(JNIEnv *env, jintArray p, jint w, jint h, jint x, jint y, jint r, int back) {
    Args g = {w, h, 1, 0, x, y, r, back};
    return run(env, p, NULL, "a", op_redeye, g);
}
FN(jboolean, imageFixRedEye)(JNIEnv *e, jclass c, jintArray p, jint w, jint h, jint x, jint y, jint r) {
    return redeye(e, p, w, h, x, y, r, 0);
}
FN(jboolean, imageFixRedEyeBack)(JNIEnv *e, jclass c, jintArray p, jint w, jint h, jint x, jint y, jint r) {
    return redeye(e, p, w, h, x, y, r, 1);
}

/* ---- tone (8, 9, 11-16): one array, strength -100..100 (sharpen 0.., smooth 0..3, blur 0..20) ---- */
static void op_tone(const jint *in, jint *out, const Args *g) {
    int lr[256], lg[256], lb[256], v, i, s = g->s, n = g->w * g->h;
    for (v = 0; v < 256; v++) {
        int t = v;
        if (g->a == 0) t = (int) (v * pow(2, s / 100.0) + 0.5);          /* exposure: gain 2^(s/100) */
        if (g->a == 1) t = (v - 128) * (100 + s) / 100 + 128;            /* contrast about 128 */
        if (g->a == 4) t = v + s * 128 / 100;                            /* brightness: offset */
        lr[v] = lg[v] = lb[v] = t;
        if (g->a == 2) { lr[v] = v + s * 40 / 100; lb[v] = v - s * 40 / 100; }           /* warm + */
        if (g->a == 3) { lg[v] = v - s * 40 / 100; lr[v] = lb[v] = v + s * 20 / 100; }   /* magenta + */
    }
    for (i = 0; i < n; i++) out[i] = rgb(in[i], lr[CH(in[i], 16)], lg[CH(in[i], 8)], lb[CH(in[i], 0)]);
}

static void op_sharpen(const jint *in, jint *out, const Args *g) {   /* unsharp mask, amount s/50 */
    int i, k = g->s * 256 / 50, n = g->w * g->h;
    blur(in, out, g->w, g->h, 1);
    for (i = 0; i < n; i++) {
        jint p = in[i], b = out[i];
        out[i] = rgb(p, CH(p, 16) + ((CH(p, 16) - CH(b, 16)) * k >> 8),
                CH(p, 8) + ((CH(p, 8) - CH(b, 8)) * k >> 8), CH(p, 0) + ((CH(p, 0) - CH(b, 0)) * k >> 8));
    }
}

static void op_smooth(const jint *in, jint *out, const Args *g) { blur(in, out, g->w, g->h, g->s); }

/* Skin smoothing: neighbours weigh by how close their luminance is to the centre's. */
static void op_skin(const jint *in, jint *out, const Args *g) {
    int x, y, dx, dy, w = g->w, h = g->h, s = clampi(g->s, 0, 20), r = 1 + s / 4, t = 8 + s * 2, step = r > 3 ? 2 : 1;
    for (y = 0; y < h; y++) {
        for (x = 0; x < w; x++) {
            jint c = in[y * w + x];
            int l0 = lum(c), sw = 0, sr = 0, sg = 0, sb = 0;
            for (dy = -(r / step) * step; dy <= r; dy += step) {
                for (dx = -(r / step) * step; dx <= r; dx += step) {
                    jint q = in[clampi(y + dy, 0, h - 1) * w + clampi(x + dx, 0, w - 1)];
                    int wt = t - abs(lum(q) - l0);
                    if (wt <= 0) continue;
                    sw += wt; sr += CH(q, 16) * wt; sg += CH(q, 8) * wt; sb += CH(q, 0) * wt;
                }
            }
            out[y * w + x] = rgb(c, sr / sw, sg / sw, sb / sw);
        }
    }
}

#define TONE(name, fn, kind) FN(jboolean, name)(JNIEnv *e, jclass c, jintArray p, jint w, jint h, jint s) { \
    Args g = {w, h, s, 0, kind, 0, 0, 0}; return run(e, p, p, "sa", fn, g); }
TONE(imageExposure, op_tone, 0)
TONE(imageContrast, op_tone, 1)
TONE(imageTemperature, op_tone, 2)
TONE(imageTint, op_tone, 3)
TONE(imageBrightness, op_tone, 4)
TONE(imageSharpen, op_sharpen, 0)
TONE(imageSmooth, op_smooth, 0)
TONE(imageBlur, op_skin, 0)

/* ---- distortions (20-24): in the circle (a, b) radius c, strength -100..100, d = kind ---- */
static void op_distort(const jint *in, jint *out, const Args *g) {
    int x, y, cx = g->a, cy = g->b, R = g->c;
    double k = g->s / 100.0;
    for (y = clampi(cy - R, 0, g->h); y <= cy + R && y < g->h; y++) {
        for (x = clampi(cx - R, 0, g->w); x <= cx + R && x < g->w; x++) {
            double dx = x - cx, dy = y - cy, d = sqrt(dx * dx + dy * dy), r = d / R, q, sx, sy;
            if (d >= R || d == 0) continue;
            q = (1 - r) * (1 - r);
            if (g->d == 2) {                                   /* twirl: angle falls off to the rim */
                double an = k * PI * q;
                sx = cx + dx * cos(an) - dy * sin(an);
                sy = cy + dx * sin(an) + dy * cos(an);
            } else if (g->d == 4) {                            /* stretch: horizontal only */
                sx = cx + dx * (1 - 0.6 * k * q);
                sy = y;
            } else {
                double rs = g->d == 0 ? pow(r, pow(2, k))            /* spherize: fish-eye */
                        : g->d == 1 ? r * (1 - 0.8 * k * q)         /* bulge / pinch */
                        : r + fabs(k) * 0.06 * sin(r * 8 * PI) * (1 - r);   /* splash: ripple */
                sx = cx + dx * rs / r;
                sy = cy + dy * rs / r;
            }
            out[y * g->w + x] = sample(in, g->w, g->h, sx, sy);
        }
    }
}

#define DISTORT(name, kind) FN(jboolean, name)(JNIEnv *e, jclass c, jintArray s, jintArray d, jint w, \
        jint h, jint x, jint y, jint r, jint k) { \
    Args g = {w, h, k, 0, x, y, r, kind}; return run(e, s, d, "hsa", op_distort, g); }
DISTORT(imageSpherize, 0)
DISTORT(imageBulge, 1)
DISTORT(imageTwirl, 2)
DISTORT(imageSplash, 3)
DISTORT(imageStretch, 4)

/* Stretch (25, 26): band [a, b] scaled by 2^(s/100) about c along y (d = 1) or x, rest refitted. */
static void op_band(const jint *in, jint *out, const Args *g) {
    int w = g->w, h = g->h, L = g->d ? h : w, v, j, o;
    int a = clampi(g->a < g->b ? g->a : g->b, 0, L), b = clampi(g->a < g->b ? g->b : g->a, 0, L);
    int c = clampi(g->c, a, b);
    double f = pow(2, g->s / 100.0), dst[5], src[5] = {0, a, c, b, L};
    dst[0] = 0; dst[1] = c - (c - a) * f; dst[2] = c; dst[3] = c + (b - c) * f; dst[4] = L;
    if (dst[1] < 0) dst[1] = 0;
    if (dst[3] > L) dst[3] = L;
    for (v = 0; v < L; v++) {
        double pos = v + 0.5, sp = pos, t;
        int p0, p1, ti;
        for (j = 0; j < 4; j++) {
            if (pos >= dst[j] && pos <= dst[j + 1] && dst[j + 1] > dst[j]) {
                t = (pos - dst[j]) / (dst[j + 1] - dst[j]);   /* inside the band: denser toward c */
                if (j == 1) t = 1 - pow(1 - t, f); else if (j == 2) t = pow(t, f);
                sp = src[j] + t * (src[j + 1] - src[j]);
                break;
            }
        }
        sp -= 0.5;
        sp = sp < 0 ? 0 : sp > L - 1 ? L - 1 : sp;
        p0 = (int) sp; p1 = p0 + 1 < L ? p0 + 1 : p0; t = sp - p0; ti = (int) (t * 256);
        for (o = 0; o < (g->d ? w : h); o++) {
            if (g->d) out[v * w + o] = mix(in[p0 * w + o], in[p1 * w + o], ti);
            else out[o * w + v] = mix(in[o * w + p0], in[o * w + p1], ti);
        }
    }
}

#define BAND(name, vert) FN(jboolean, name)(JNIEnv *e, jclass c, jintArray p, jint w, jint h, jint a, \
        jint b, jint off, jint s) { Args g = {w, h, s, 0, a, b, off, vert}; return run(e, p, NULL, "hsa", op_band, g); }
BAND(stretchImageV, 1)
BAND(stretchImageH, 0)

/* ---- effects (27, 29-33, 37-45, 47, 52, 54): src (else SOURCE) into dst (else src) ---- */
#define EACH int x, y, i = 0, w = g->w, h = g->h; for (y = 0; y < h; y++) for (x = 0; x < w; x++, i++)

static void op_mirror(const jint *in, jint *out, const Args *g) {  /* +: left half onto right; -: back */
    EACH if (g->s > 0 ? x >= w / 2 : x < w / 2) out[i] = in[y * w + w - 1 - x];
}

static void op_gray(const jint *in, jint *out, const Args *g) {
    EACH { int l = lum(in[i]); out[i] = mix(in[i], rgb(0, l, l, l), pct(g->s)); }
}

static void op_bw(const jint *in, jint *out, const Args *g) {     /* threshold s on luminance */
    EACH { int v = lum(in[i]) >= g->s ? 255 : 0; out[i] = rgb(in[i], v, v, v); }
}

static void op_duotone(const jint *in, jint *out, const Args *g) {  /* dark -> colorA, light -> colorB */
    EACH out[i] = mix(in[i], mix(g->a, g->b, lum(in[i]) * 256 / 255), pct(g->s));
}

static void op_rainbow(const jint *in, jint *out, const Args *g) {  /* overlay a diagonal hue sweep */
    EACH {
        double hh = 6.0 * (x + y) / (w + h);
        int sec = (int) hh, f = (int) ((hh - sec) * 255), c[3], k;
        int tab[6][3] = {{255, f, 0}, {255 - f, 255, 0}, {0, 255, f}, {0, 255 - f, 255}, {f, 0, 255}, {255, 0, 255 - f}};
        for (k = 0; k < 3; k++) {
            int base = CH(in[i], 16 - 8 * k), top = tab[sec % 6][k];
            c[k] = base < 128 ? 2 * base * top / 255 : 255 - 2 * (255 - base) * (255 - top) / 255;
        }
        out[i] = mix(in[i], rgb(0, c[0], c[1], c[2]), pct(g->s));
    }
}

static void op_sketch(const jint *in, jint *out, const Args *g) {   /* colour-dodge gray by its blurred negative */
    EACH { int l = 255 - lum(in[i]); out[i] = rgb(in[i], l, l, l); }
    {
        jint *b = malloc((size_t) w * h * 4);
        if (b == NULL) return;
        blur(out, b, w, h, 1 + clampi(g->s, 0, 100) / 5);
        for (i = 0; i < w * h; i++) {
            int l = lum(in[i]), d = CH(b[i], 0), v = d >= 255 ? 255 : l * 255 / (255 - d);
            out[i] = rgb(in[i], v, v, v);
        }
        free(b);
    }
}

static void op_lomo(const jint *in, jint *out, const Args *g) {     /* contrast, saturation, dark corners */
    EACH {
        int l = lum(in[i]), c[3], k;
        double v = 1 - 0.7 * pow(radial(x, y, w, h), 2);
        for (k = 0; k < 3; k++) {
            int ch = CH(in[i], 16 - 8 * k);
            ch = l + (ch - l) * 13 / 10;
            c[k] = (int) (((ch - 128) * 13 / 10 + 128) * v);
        }
        out[i] = mix(in[i], rgb(0, c[0], c[1], c[2]), pct(g->s));
    }
}

static void op_gritty(const jint *in, jint *out, const Args *g) {   /* local contrast, desaturate, grain */
    blur(in, out, g->w, g->h, 2);
    {
        EACH {
            int c[3], k, l, grain = (int) (((unsigned) x * 73856093u ^ (unsigned) y * 19349663u) % 41) - 20;
            for (k = 0; k < 3; k++) {
                int p = CH(in[i], 16 - 8 * k);
                c[k] = p + (p - (int) CH(out[i], 16 - 8 * k)) * 3 / 2;
            }
            l = (c[0] * 77 + c[1] * 150 + c[2] * 29) >> 8;
            for (k = 0; k < 3; k++) c[k] = (c[k] * 2 + l * 3) / 5 + grain;
            out[i] = mix(in[i], rgb(0, c[0], c[1], c[2]), pct(g->s));
        }
    }
}

static void op_redscale(const jint *in, jint *out, const Args *g) { /* luminance through a red-orange film */
    EACH { int l = lum(in[i]); out[i] = mix(in[i], rgb(0, 40 + l * 6 / 5, l * 3 / 4, l / 4), pct(g->s)); }
}

static void op_softglow(const jint *in, jint *out, const Args *g) { /* screen with a blur of radius s */
    blur(in, out, g->w, g->h, clampi(g->s, 0, 100));
    {
        EACH {
            jint p = in[i], b = out[i];
            jint sc = rgb(0, 255 - (255 - CH(p, 16)) * (255 - CH(b, 16)) / 255,
                    255 - (255 - CH(p, 8)) * (255 - CH(b, 8)) / 255, 255 - (255 - CH(p, 0)) * (255 - CH(b, 0)) / 255);
            out[i] = mix(p, sc, 160);
        }
    }
}

static void op_invert(const jint *in, jint *out, const Args *g) {
    EACH out[i] = mix(in[i], ~in[i], pct(g->s));
}

static void op_old(const jint *in, jint *out, const Args *g) {      /* sepia, faded */
    EACH {
        int r = CH(in[i], 16), gr = CH(in[i], 8), b = CH(in[i], 0);
        int sr = (r * 393 + gr * 769 + b * 189) / 1000, sg = (r * 349 + gr * 686 + b * 168) / 1000;
        int sb = (r * 272 + gr * 534 + b * 131) / 1000;
        out[i] = mix(in[i], rgb(0, cl(sr) * 85 / 100 + 25, cl(sg) * 85 / 100 + 20, cl(sb) * 85 / 100 + 10), pct(g->s));
    }
}

static void op_vignette(const jint *in, jint *out, const Args *g) { /* black of alpha a over the outer s% */
    double r0 = 1 - clampi(g->s, 0, 100) / 100.0;
    int alpha = clampi(g->a, 0, 255);
    EACH {
        double r = radial(x, y, w, h), d = r > r0 ? (r - r0) / (1 - r0) : 0;
        out[i] = mix(in[i], 0, (int) (alpha * (d > 1 ? 1 : d * d) * 256 / 255));
    }
}

static void op_lens(const jint *in, jint *out, const Args *g) {     /* colour a from the top (d = 0) or edges */
    double cover = clampi(g->s, 0, 100) / 100.0, alpha = ((unsigned) g->a >> 24) / 255.0;
    if (cover == 0) return;
    {
    EACH {
        double t;
        if (g->d == 0) {
            t = 1 - y / (h * cover);
        } else {
            double ex = fabs(x - (w - 1) / 2.0) / (w / 2.0), ey = fabs(y - (h - 1) / 2.0) / (h / 2.0);
            t = ((ex > ey ? ex : ey) - (1 - cover)) / cover;
        }
        t = t < 0 ? 0 : t > 1 ? 1 : t;
        out[i] = mix(in[i], g->a, (int) (t * alpha * 256));
    }
    }
}

static void op_dizzy(const jint *in, jint *out, const Args *g) {    /* half-transparent zoomed ghost */
    double z = 1 - g->s / 300.0, cx = (g->w - 1) / 2.0, cy = (g->h - 1) / 2.0;
    EACH out[i] = mix(in[i], sample(in, w, h, cx + (x - cx) * z, cy + (y - cy) * z), 128);
}

static void op_classic(const jint *in, jint *out, const Args *g) {  /* wooden frame s/10 % wide, gold lip */
    int fw = (g->w < g->h ? g->w : g->h) * clampi(g->s, 0, 1000) / 1000;
    fw = fw < 1 ? 1 : fw;
    {
        EACH {
            int k = x, t;
            k = y < k ? y : k; k = w - 1 - x < k ? w - 1 - x : k; k = h - 1 - y < k ? h - 1 - y : k;
            if (k >= fw) continue;
            t = (k * 2 + 1) * 100 / (2 * fw);
            out[i] = t > 82 ? rgb(in[i], 212, 175, 55)
                    : rgb(in[i], 70 + 60 * t / 82, 42 + 38 * t / 82, 20 + 18 * t / 82);
        }
    }
}

static void op_tape(const jint *in, jint *out, const Args *g) {     /* beige tape across the corners */
    int m = g->w < g->h ? g->w : g->h, L = m / 5, half = m * clampi(g->s, 0, 100) / 200;
    half = half < 1 ? 1 : half;
    {
        EACH {
            int u[4] = {x + y, w - 1 - x + y, x + h - 1 - y, w - 1 - x + h - 1 - y}, k;
            for (k = 0; k < 4; k++) {
                if (abs(u[k] - L) * 10 <= half * 14) out[i] = mix(in[i], 0xFFEEDFB0, 192);
            }
        }
    }
}

#define EFFECT(name, fn, neutral, a, d) FN(jboolean, name)(JNIEnv *e, jclass c, jintArray s, jintArray t, \
        jint w, jint h, jint k) { Args g = {w, h, k, neutral, a, 0, 0, d}; return run(e, s, t, "ash", fn, g); }
EFFECT(imageMirror, op_mirror, 0, 0, 0)
EFFECT(imageGray, op_gray, 0, 0, 0)
EFFECT(imageBlackAndWhite, op_bw, -1, 0, 0)
EFFECT(imageRainbow, op_rainbow, 0, 0, 0)
EFFECT(imageSketch, op_sketch, -1, 0, 0)
EFFECT(imageLomo, op_lomo, 0, 0, 0)
EFFECT(imageGritty, op_gritty, 0, 0, 0)
EFFECT(imageRedscale, op_redscale, 0, 0, 0)
EFFECT(imageSoftGlow, op_softglow, 0, 0, 0)
EFFECT(imageInvert, op_invert, 0, 0, 0)
EFFECT(imageOld, op_old, 0, 0, 0)
EFFECT(imageDizziness, op_dizzy, 0, 0, 0)
EFFECT(imageClassicFrame, op_classic, 0, 0, 0)
EFFECT(imageTape, op_tape, 0, 0, 0)

FN(jboolean, imageDuotone)(JNIEnv *e, jclass c, jintArray s, jintArray t, jint w, jint h, jint a, jint b, jint k) {
    Args g = {w, h, k, 0, a, b, 0, 0};
    return run(e, s, t, "ash", op_duotone, g);
}
FN(jboolean, imageVignette)(JNIEnv *e, jclass c, jintArray s, jintArray t, jint w, jint h, jint a, jint k) {
    Args g = {w, h, k, 0, a, 0, 0, 0};
    return run(e, s, t, "ash", op_vignette, g);
}
FN(jboolean, imageTopFilter)(JNIEnv *e, jclass c, jintArray s, jintArray t, jint w, jint h, jint a, jint k) {
    Args g = {w, h, k, 0, a, 0, 0, 0};
    return run(e, s, t, "ash", op_lens, g);
}
FN(jboolean, imageEdgeFilter)(JNIEnv *e, jclass c, jintArray s, jintArray t, jint w, jint h, jint a, jint k) {
    Args g = {w, h, k, 0, a, 0, 0, 1};
    return run(e, s, t, "ash", op_lens, g);
}
