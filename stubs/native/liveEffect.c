/*
 * Stand-in for the app's native audio engine libliveEffect (no source of it exists): the JNI
 * functions of VTCoreAudio and of BridgeToSuperpowered, whose natives resolve from this library
 * once VTCoreAudio has loaded it. Microphone, speaker and effects are devices here: recording
 * gives silence for the time it ran, playback reads the given PCM, effects pass the sound through.
 * What only needs the samples is done for real: volume, level detection, silence maps, resampling,
 * mixing, and WAV/raw conversion.
 *
 * Raw PCM files are 16-bit little-endian samples after a 44-byte header: ".raw", then the 32-bit
 * little-endian format (1), sample rate, channel count and bits (16), then zeros. WAV (RIFF) input
 * is read too; other files count as headerless 44100 Hz stereo.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>

typedef struct {
    int rate;
    int channels;
    long frames;
    short *samples;
} pcm;

static double now_seconds(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec + tv.tv_usec / 1e6;
}

static int le32(const unsigned char *p) {
    return p[0] | (p[1] << 8) | (p[2] << 16) | ((int) p[3] << 24);
}

static void put32(unsigned char *p, int v) {
    p[0] = v;
    p[1] = v >> 8;
    p[2] = v >> 16;
    p[3] = v >> 24;
}

/* Reads a .raw, WAV or headerless PCM file; returns 0 when it cannot be read. */
static int pcm_read(const char *path, pcm *out) {
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *buf = malloc(size > 0 ? size : 1);
    long got = fread(buf, 1, size, f);
    fclose(f);
    long offset = 0, bytes = got;
    out->rate = 44100;
    out->channels = 2;
    if (got >= 44 && memcmp(buf, ".raw", 4) == 0) {
        out->rate = le32(buf + 8);
        out->channels = le32(buf + 12);
        offset = 44;
        bytes = got - 44;
    } else if (got >= 12 && memcmp(buf, "RIFF", 4) == 0 && memcmp(buf + 8, "WAVE", 4) == 0) {
        long pos = 12;
        bytes = 0;
        while (pos + 8 <= got) {
            long len = (unsigned int) le32(buf + pos + 4);
            if (memcmp(buf + pos, "fmt ", 4) == 0 && pos + 16 <= got) {
                out->channels = buf[pos + 10] | (buf[pos + 11] << 8);
                out->rate = le32(buf + pos + 12);
                if ((buf[pos + 22] | (buf[pos + 23] << 8)) != 16) break;
            } else if (memcmp(buf + pos, "data", 4) == 0) {
                offset = pos + 8;
                bytes = len < got - offset ? len : got - offset;
                break;
            }
            pos += 8 + len + (len & 1);
        }
        if (offset == 0) {
            free(buf);
            return 0;
        }
    }
    if (out->channels < 1 || out->channels > 2 || out->rate < 1000) {
        free(buf);
        return 0;
    }
    out->frames = bytes / (2 * out->channels);
    out->samples = malloc(out->frames * out->channels * sizeof(short) + 2);
    for (long i = 0; i < out->frames * out->channels; i++) {
        out->samples[i] = (short) (buf[offset + 2 * i] | (buf[offset + 2 * i + 1] << 8));
    }
    free(buf);
    return 1;
}

/* Writes WAV when the path ends in .wav, the .raw format otherwise. */
static int pcm_write(const char *path, const pcm *in) {
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    unsigned char h[44] = {0};
    long bytes = in->frames * in->channels * 2;
    size_t n = strlen(path);
    if (n > 4 && strcmp(path + n - 4, ".wav") == 0) {
        memcpy(h, "RIFF", 4);
        put32(h + 4, 36 + bytes);
        memcpy(h + 8, "WAVEfmt ", 8);
        put32(h + 16, 16);
        h[20] = 1;
        h[22] = in->channels;
        put32(h + 24, in->rate);
        put32(h + 28, in->rate * in->channels * 2);
        h[32] = in->channels * 2;
        h[34] = 16;
        memcpy(h + 36, "data", 4);
        put32(h + 40, bytes);
    } else {
        memcpy(h, ".raw", 4);
        put32(h + 4, 1);
        put32(h + 8, in->rate);
        put32(h + 12, in->channels);
        put32(h + 16, 16);
    }
    fwrite(h, 1, 44, f);
    for (long i = 0; i < in->frames * in->channels; i++) {
        unsigned char s[2] = {(unsigned char) in->samples[i], (unsigned char) (in->samples[i] >> 8)};
        fwrite(s, 1, 2, f);
    }
    fclose(f);
    return 1;
}

static short clip(double v) {
    return v > 32767 ? 32767 : v < -32768 ? -32768 : (short) lrint(v);
}

/* Linear interpolation to dst_rate; time_scale > 1 makes it shorter. */
static void pcm_resample(pcm *p, int dst_rate, double time_scale) {
    double step = (double) p->rate * time_scale / dst_rate;
    long frames = (long) (p->frames / step);
    short *out = malloc(frames * p->channels * sizeof(short) + 2);
    for (long i = 0; i < frames; i++) {
        double x = i * step;
        long a = (long) x;
        long b = a + 1 < p->frames ? a + 1 : a;
        double t = x - a;
        for (int c = 0; c < p->channels; c++) {
            out[i * p->channels + c] = clip(p->samples[a * p->channels + c] * (1 - t) + p->samples[b * p->channels + c] * t);
        }
    }
    free(p->samples);
    p->samples = out;
    p->frames = frames;
    p->rate = dst_rate;
}

static double to_db(double amplitude) {
    return amplitude <= 0 ? -102.3 : 20 * log10(amplitude / 32768.0);
}

static int tenths(double db) {
    int v = (int) lrint(-db * 10);
    return v < 0 ? 0 : v > 1023 ? 1023 : v;
}

/* Envelope (mean absolute level), mean (RMS) and peak dB, packed in 10-bit tenths. */
static jint volume_level(const char *path) {
    pcm p;
    if (!pcm_read(path, &p)) return 0;
    long n = p.frames * p.channels;
    double sum = 0, sq = 0, peak = 0;
    for (long i = 0; i < n; i++) {
        double v = fabs((double) p.samples[i]);
        sum += v;
        sq += v * v;
        if (v > peak) peak = v;
    }
    free(p.samples);
    if (n == 0) return (1023 << 20) | (1023 << 10) | 1023;
    return (tenths(to_db(peak)) << 20) | (tenths(to_db(sqrt(sq / n))) << 10) | tenths(to_db(sum / n));
}

static int scale_file(const char *in, const char *out, double gain) {
    pcm p;
    if (!pcm_read(in, &p)) return 0;
    for (long i = 0; i < p.frames * p.channels; i++) p.samples[i] = clip(p.samples[i] * gain);
    int ok = pcm_write(out, &p);
    free(p.samples);
    return ok;
}

static int convert_file(const char *in, const char *out, int rate, double time_scale) {
    pcm p;
    if (!pcm_read(in, &p)) return 0;
    if ((rate > 0 && rate != p.rate) || time_scale != 1.0) pcm_resample(&p, rate > 0 ? rate : p.rate, time_scale);
    int ok = pcm_write(out, &p);
    free(p.samples);
    return ok;
}

/* ---- JNI string helpers ---- */

#define STR(env, js) ((js) ? (*env)->GetStringUTFChars(env, js, NULL) : NULL)
#define UNSTR(env, js, s) do { if (s) (*env)->ReleaseStringUTFChars(env, js, s); } while (0)

static jboolean with2(JNIEnv *env, jstring a, jstring b, int (*fn)(const char *, const char *, void *), void *arg) {
    const char *sa = STR(env, a), *sb = STR(env, b);
    int ok = sa && sb && fn(sa, sb, arg);
    UNSTR(env, a, sa);
    UNSTR(env, b, sb);
    return ok ? JNI_TRUE : JNI_FALSE;
}

static int do_scale(const char *in, const char *out, void *arg) {
    return scale_file(in, out, *(double *) arg);
}

static int do_convert(const char *in, const char *out, void *arg) {
    double *a = arg;
    return convert_file(in, out, (int) a[0], a[1]);
}

static int do_copy(const char *in, const char *out, void *arg) {
    return convert_file(in, out, 0, 1.0);
}

static jint level_of(JNIEnv *env, jstring path) {
    const char *s = STR(env, path);
    jint v = s ? volume_level(s) : 0;
    UNSTR(env, path, s);
    return v;
}

/* ==== VTCoreAudio: the live effect processor ==== */

static struct {
    int inited, paused, eof, rate, channels;
    double elapsed, delta, master_clock;
    pcm vocal, beat;
    int has_vocal, has_beat;
    FILE *record;
} fx;

static void fx_close_record(void) {
    if (fx.record) fclose(fx.record);
    fx.record = NULL;
}

static void fx_open_record(const char *path) {
    fx_close_record();
    if (!path || !*path) return;
    fx.record = fopen(path, "wb");
    if (fx.record) {
        unsigned char h[44] = {0};
        memcpy(h, ".raw", 4);
        put32(h + 4, 1);
        put32(h + 8, fx.rate);
        put32(h + 12, fx.channels);
        put32(h + 16, 16);
        fwrite(h, 1, 44, fx.record);
    }
}

#define VT(name) Java_zenrira_com_livekara_audioeffect_VTCoreAudio_##name

JNIEXPORT void JNICALL VT(initSuperpowered)(JNIEnv *env, jclass cls) {}
JNIEXPORT jboolean JNICALL VT(isInited)(JNIEnv *env, jobject thiz) { return fx.inited; }
JNIEXPORT void JNICALL VT(setUseSoundCard)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL VT(setMasterClock)(JNIEnv *env, jobject thiz, jfloat t) { fx.master_clock = t; }
JNIEXPORT void JNICALL VT(setLatency)(JNIEnv *env, jobject thiz, jint offset) {}
JNIEXPORT jboolean JNICALL VT(EOF)(JNIEnv *env, jobject thiz) { return fx.eof; }
JNIEXPORT void JNICALL VT(stop)(JNIEnv *env, jobject thiz) { fx.eof = 1; }
JNIEXPORT void JNICALL VT(pause)(JNIEnv *env, jobject thiz) { fx.paused = 1; }
JNIEXPORT void JNICALL VT(resume)(JNIEnv *env, jobject thiz) { fx.paused = 0; }
JNIEXPORT jboolean JNICALL VT(isPaused)(JNIEnv *env, jobject thiz) { return fx.paused; }
JNIEXPORT jfloat JNICALL VT(elapsed)(JNIEnv *env, jobject thiz) { return (jfloat) fx.elapsed; }
JNIEXPORT jfloat JNICALL VT(vocalTime)(JNIEnv *env, jobject thiz) { return (jfloat) (fx.elapsed + fx.delta); }
JNIEXPORT void JNICALL VT(disableAutoScaleDB)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL VT(setEffectEnable)(JNIEnv *env, jobject thiz, jint effect, jboolean enable) {}
JNIEXPORT void JNICALL VT(setEffectProperty)(JNIEnv *env, jobject thiz, jint effect, jint prop, jfloat value) {}
JNIEXPORT void JNICALL VT(captureVocal)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL VT(autoEnhanceMic)(JNIEnv *env, jobject thiz, jboolean enhance) {}

JNIEXPORT jfloat JNICALL VT(duration)(JNIEnv *env, jobject thiz) {
    double vocal = fx.has_vocal ? (double) fx.vocal.frames / fx.vocal.rate : 0;
    double beat = fx.has_beat ? (double) fx.beat.frames / fx.beat.rate : 0;
    return (jfloat) (vocal > beat ? vocal : beat);
}

/* The file is the song's decoded beat (its callers pass Song.getDecodedPcm()), played under the microphone from
 * resume(), which every caller sends when its singing starts, to its end; the recording goes where startRecording says. */
JNIEXPORT void JNICALL VT(initEffectProcessor)(JNIEnv *env, jobject thiz, jint mode, jint rate, jint channels,
                                               jint latency, jstring beat, jboolean useFx) {
    fx.inited = fx.paused = 1;
    fx.eof = 0;
    fx.elapsed = 0;
    fx.rate = rate > 0 ? rate : 44100;
    fx.channels = channels == 1 ? 1 : 2;
    if (fx.has_beat) free(fx.beat.samples);
    const char *s = STR(env, beat);
    fx.has_beat = s && pcm_read(s, &fx.beat);
    UNSTR(env, beat, s);
    if (fx.has_beat && fx.beat.rate != fx.rate) pcm_resample(&fx.beat, fx.rate, 1.0);
}

JNIEXPORT void JNICALL VT(setVocalInputFile)(JNIEnv *env, jobject thiz, jstring file, jfloat delta) {
    if (fx.has_vocal) free(fx.vocal.samples);
    const char *s = STR(env, file);
    fx.has_vocal = s && pcm_read(s, &fx.vocal);
    UNSTR(env, file, s);
    if (fx.has_vocal && fx.inited && fx.vocal.rate != fx.rate) pcm_resample(&fx.vocal, fx.rate, 1.0);
    fx.delta = delta;
}

JNIEXPORT void JNICALL VT(restart)(JNIEnv *env, jobject thiz) {
    fx.elapsed = 0;
    fx.paused = fx.eof = 0;
}

JNIEXPORT void JNICALL VT(destroyEffectProcessor)(JNIEnv *env, jobject thiz) {
    fx_close_record();
    if (fx.has_vocal) free(fx.vocal.samples);
    if (fx.has_beat) free(fx.beat.samples);
    fx.has_vocal = fx.has_beat = fx.inited = 0;
}

/* The mix of the (silent) microphone, the beat and the vocal file, in frames of the processor's format. */
JNIEXPORT jint JNICALL VT(pickSamples)(JNIEnv *env, jobject thiz, jobject buffer, jint frames) {
    if (!fx.inited || fx.paused || fx.eof || frames <= 0) return 0;
    short *out = (*env)->GetDirectBufferAddress(env, buffer);
    jlong capacity = (*env)->GetDirectBufferCapacity(env, buffer);
    if (!out || capacity < 2L * fx.channels) return 0;
    if ((jlong) frames * 2 * fx.channels > capacity) frames = (jint) (capacity / (2 * fx.channels));
    long start = (long) ((fx.elapsed + fx.delta) * fx.rate), played = (long) (fx.elapsed * fx.rate);
    for (long i = 0; i < frames; i++) {
        for (int c = 0; c < fx.channels; c++) {
            double v = 0;
            long at = start + i, b = played + i;
            if (fx.has_vocal && at >= 0 && at < fx.vocal.frames) {
                v = fx.vocal.samples[at * fx.vocal.channels + (c < fx.vocal.channels ? c : 0)];
            }
            if (fx.has_beat && b < fx.beat.frames) v += fx.beat.samples[b * fx.beat.channels + (c < fx.beat.channels ? c : 0)];
            out[i * fx.channels + c] = clip(v);
        }
    }
    /* the end of the longer of the beat and the vocal */
    if ((fx.has_vocal || fx.has_beat) && (!fx.has_vocal || start + frames >= fx.vocal.frames)
        && (!fx.has_beat || played + frames >= fx.beat.frames)) fx.eof = 1;
    fx.elapsed += (double) frames / fx.rate;
    if (fx.record) fwrite(out, 2 * fx.channels, frames, fx.record);
    return frames;
}

JNIEXPORT void JNICALL VT(startRecording)(JNIEnv *env, jobject thiz, jstring output) {
    const char *s = STR(env, output);
    fx_open_record(s);
    UNSTR(env, output, s);
}

JNIEXPORT void JNICALL VT(stopRecording)(JNIEnv *env, jobject thiz) { fx_close_record(); }

JNIEXPORT jboolean JNICALL VT(resampleRawPCM)(JNIEnv *env, jclass clazz, jstring in, jstring out, jint rate) {
    double arg[2] = {rate, 1.0};
    return with2(env, in, out, do_convert, arg);
}

/* MP3 needs a decoder, which this stand-in does not have. */
JNIEXPORT jboolean JNICALL VT(resampleMp3ToRawPCM)(JNIEnv *env, jclass clazz, jstring in, jstring out, jint rate) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL VT(decodeAudioToRaw)(JNIEnv *env, jclass clazz, jstring in, jstring out, jint rate) {
    double arg[2] = {rate, 1.0};
    return with2(env, in, out, do_convert, arg);
}

JNIEXPORT jboolean JNICALL VT(applyVolumeToRawFileVocalOnly)(JNIEnv *env, jclass clazz, jstring in, jstring out,
                                                             jfloat vocal, jfloat accomp, jfloat maxDb) {
    double gain = vocal;
    return with2(env, in, out, do_scale, &gain);
}

JNIEXPORT jint JNICALL VT(detectVolumeLevel)(JNIEnv *env, jclass clazz, jstring in) { return level_of(env, in); }
JNIEXPORT jboolean JNICALL VT(isAAudioSupported)(JNIEnv *env, jclass clazz) { return JNI_FALSE; }

/* ==== BridgeToSuperpowered: the karaoke recorder and player ==== */

static struct {
    int rate, running, mic, eof, paused, has_clock;
    double started, paused_at, paused_total, master_clock, duration;
    char path[4096];
} kara;

static double kara_elapsed(void) {
    if (kara.has_clock) return kara.master_clock;
    if (!kara.running) return 0;
    double end = kara.paused ? kara.paused_at : now_seconds();
    return end - kara.started - kara.paused_total;
}

#define BR(name) Java_zenrira_com_livekara_recorder_karacore_BridgeToSuperpowered_##name

JNIEXPORT void JNICALL BR(setProperty)(JNIEnv *env, jclass clazz, jint property, jfloat value) {}
JNIEXPORT void JNICALL BR(createKaraokeCore)(JNIEnv *env, jobject thiz, jint rate) { kara.rate = rate; }
JNIEXPORT void JNICALL BR(destroyKaraokeCore)(JNIEnv *env, jobject thiz) { kara.running = 0; }
JNIEXPORT void JNICALL BR(onFxEnable)(JNIEnv *env, jobject thiz, jint fx_id, jboolean enable) {}
JNIEXPORT void JNICALL BR(onFxValue)(JNIEnv *env, jobject thiz, jint fx_id, jint arg, jfloat value) {}
JNIEXPORT jfloat JNICALL BR(getElapsed)(JNIEnv *env, jobject thiz) { return (jfloat) kara_elapsed(); }
JNIEXPORT void JNICALL BR(hitEOF)(JNIEnv *env, jobject thiz) { kara.eof = 1; }
JNIEXPORT jstring JNICALL BR(getScoreDetail)(JNIEnv *env, jobject thiz) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL BR(setUseSoundcard)(JNIEnv *env, jobject thiz, jint use) {}
JNIEXPORT void JNICALL BR(setMicOut)(JNIEnv *env, jobject thiz, jboolean on) {}
JNIEXPORT void JNICALL BR(syncToClock)(JNIEnv *env, jobject thiz, jfloat latency, jfloat adjust) {}
JNIEXPORT void JNICALL BR(setIsFullMusic)(JNIEnv *env, jobject thiz, jboolean on) {}
JNIEXPORT void JNICALL BR(setDuetVoice1StartTime)(JNIEnv *env, jobject thiz, jfloat t) {}
JNIEXPORT void JNICALL BR(setDuetVoice1)(JNIEnv *env, jobject thiz, jstring path, jfloat gain, jfloat tune, jboolean work) {}
JNIEXPORT void JNICALL BR(stopLatencyDetector)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL BR(startLatencyDetector)(JNIEnv *env, jobject thiz, jstring prefix) {}
JNIEXPORT jint JNICALL BR(getLatencyValue)(JNIEnv *env, jobject thiz) { return 0; }
JNIEXPORT jboolean JNICALL BR(detectVoice1Lyric)(JNIEnv *env, jobject thiz, jstring in, jstring out) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL BR(decryptSelfieVideo)(JNIEnv *env, jobject thiz, jstring in, jstring out) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL BR(isOpenSLLowLatencySupported)(JNIEnv *env, jclass clazz) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL BR(isAAudioSupported)(JNIEnv *env, jclass clazz) { return JNI_FALSE; }
JNIEXPORT void JNICALL BR(setPlayerDestroyed)(JNIEnv *env, jclass clazz) { kara.running = 0; }
JNIEXPORT jint JNICALL BR(detectVolumeLevel)(JNIEnv *env, jobject thiz, jstring in) { return level_of(env, in); }

JNIEXPORT jbyteArray JNICALL BR(getRealtimeAudioData16kHz)(JNIEnv *env, jobject thiz) {
    return (*env)->NewByteArray(env, 0);
}

/* Effects are a device here: the sound passes through dry. */
JNIEXPORT void JNICALL BR(process)(JNIEnv *env, jobject thiz, jbyteArray in, jbyteArray out, jint size) {
    jbyte *src = (*env)->GetByteArrayElements(env, in, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, size, src);
    (*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
}

JNIEXPORT void JNICALL BR(initKaraokeSystem)(JNIEnv *env, jobject thiz, jint rate, jboolean fast) {
    kara.rate = rate;
    kara.running = kara.eof = kara.paused = kara.has_clock = 0;
}

/* The PCM file: written by a recording run, read by a playback run. */
JNIEXPORT void JNICALL BR(setPCMFilePath)(JNIEnv *env, jobject thiz, jstring path) {
    const char *s = STR(env, path);
    snprintf(kara.path, sizeof kara.path, "%s", s ? s : "");
    UNSTR(env, path, s);
    kara.duration = 0;
    pcm p;
    if (!kara.mic && kara.path[0] && pcm_read(kara.path, &p)) {
        kara.duration = (double) p.frames / p.rate;
        free(p.samples);
    }
}

JNIEXPORT jboolean JNICALL BR(startRecording)(JNIEnv *env, jobject thiz, jboolean mic, jboolean speakerFx, jint rate,
                                             jboolean expert) {
    kara.running = 1;
    kara.mic = mic;
    kara.eof = kara.paused = kara.has_clock = 0;
    kara.started = now_seconds();
    kara.paused_total = 0;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL BR(pause)(JNIEnv *env, jobject thiz) {
    if (kara.running && !kara.paused) {
        kara.paused = 1;
        kara.paused_at = now_seconds();
    }
}

JNIEXPORT void JNICALL BR(resume)(JNIEnv *env, jobject thiz) {
    if (kara.paused) {
        kara.paused = 0;
        kara.paused_total += now_seconds() - kara.paused_at;
    }
}

JNIEXPORT jboolean JNICALL BR(isDone)(JNIEnv *env, jobject thiz) {
    return kara.eof || (!kara.mic && kara.duration > 0 && kara_elapsed() >= kara.duration);
}

JNIEXPORT void JNICALL BR(updateMasterClock)(JNIEnv *env, jobject thiz, jfloat seconds) {
    kara.master_clock = seconds;
    kara.has_clock = 1;
}

/* The microphone gives silence: the recording is that silence, as long as the run lasted. */
JNIEXPORT void JNICALL BR(stopRecording)(JNIEnv *env, jobject thiz) {
    if (kara.running && kara.mic && kara.path[0]) {
        double seconds = kara_elapsed();
        pcm p = {kara.rate > 0 ? kara.rate : 44100, 2, 0, NULL};
        p.frames = (long) ((seconds < 0 ? 0 : seconds > 3600 ? 3600 : seconds) * p.rate);
        p.samples = calloc(p.frames * p.channels + 1, sizeof(short));
        pcm_write(kara.path, &p);
        free(p.samples);
    }
    kara.running = 0;
    kara.eof = 1;
}

JNIEXPORT jboolean JNICALL BR(rawToWave)(JNIEnv *env, jobject thiz, jstring in, jstring out) {
    return with2(env, in, out, do_copy, NULL);
}

JNIEXPORT jboolean JNICALL BR(decodeAudioToRaw)(JNIEnv *env, jobject thiz, jstring in, jstring out, jint rate) {
    double arg[2] = {rate, 1.0};
    return with2(env, in, out, do_convert, arg);
}

JNIEXPORT jboolean JNICALL BR(resampleRawPCM)(JNIEnv *env, jobject thiz, jstring in, jstring out, jint rate, jfloat scale) {
    double arg[2] = {rate, scale > 0 ? scale : 1.0};
    return with2(env, in, out, do_convert, arg);
}

JNIEXPORT jboolean JNICALL BR(applyEffect)(JNIEnv *env, jobject thiz, jstring in, jstring out, jint flag) {
    return with2(env, in, out, do_copy, NULL);
}

JNIEXPORT jboolean JNICALL BR(applyVolumeToRawFile)(JNIEnv *env, jobject thiz, jstring in, jstring out, jfloat volume) {
    double gain = volume;
    return with2(env, in, out, do_scale, &gain);
}

JNIEXPORT jboolean JNICALL BR(applyVolumeToRawFileVocalOnly)(JNIEnv *env, jobject thiz, jstring in, jstring out,
                                                            jfloat vocal, jfloat min, jfloat max) {
    double gain = vocal;
    return with2(env, in, out, do_scale, &gain);
}

/* Scales so that the peak sits at maxValue dB. */
static int do_balance(const char *in, const char *out, void *arg) {
    pcm p;
    if (!pcm_read(in, &p)) return 0;
    double peak = 0;
    for (long i = 0; i < p.frames * p.channels; i++) if (fabs((double) p.samples[i]) > peak) peak = fabs((double) p.samples[i]);
    double gain = peak > 0 ? 32768.0 * pow(10, *(double *) arg / 20) / peak : 1;
    for (long i = 0; i < p.frames * p.channels; i++) p.samples[i] = clip(p.samples[i] * gain);
    int ok = pcm_write(out, &p);
    free(p.samples);
    return ok;
}

JNIEXPORT jboolean JNICALL BR(autoBalanceVolumeToRawFile)(JNIEnv *env, jobject thiz, jstring in, jstring out,
                                                         jfloat min, jfloat max) {
    double target = max;
    return with2(env, in, out, do_balance, &target);
}

/* Pairs of start and end seconds where the level stays under the threshold for minDuration or more. */
JNIEXPORT jfloatArray JNICALL BR(detectSilentMap)(JNIEnv *env, jobject thiz, jstring in, jfloat thresholdDb,
                                                 jfloat minDuration) {
    const char *s = STR(env, in);
    pcm p;
    int ok = s && pcm_read(s, &p);
    UNSTR(env, in, s);
    if (!ok) return (*env)->NewFloatArray(env, 0);
    long window = p.rate / 20 > 0 ? p.rate / 20 : 1, windows = p.frames / window, count = 0;
    float *pairs = malloc(sizeof(float) * 2 * (windows + 1));
    long run = -1;
    for (long w = 0; w <= windows; w++) {
        int silent = 0;
        if (w < windows) {
            double sq = 0;
            for (long i = w * window * p.channels; i < (w + 1) * window * p.channels; i++) sq += (double) p.samples[i] * p.samples[i];
            silent = to_db(sqrt(sq / (window * p.channels))) < thresholdDb;
        }
        if (silent && run < 0) run = w;
        if (!silent && run >= 0) {
            float a = (float) run * window / p.rate, b = (float) w * window / p.rate;
            if (b - a >= minDuration) {
                pairs[count++] = a;
                pairs[count++] = b;
            }
            run = -1;
        }
    }
    free(p.samples);
    jfloatArray result = (*env)->NewFloatArray(env, count);
    (*env)->SetFloatArrayRegion(env, result, 0, count, pairs);
    free(pairs);
    return result;
}

/* Mixes two PCM files, each with its volume and start time, at nSampleRate. */
JNIEXPORT jboolean JNICALL BR(mergePcms)(JNIEnv *env, jobject thiz, jstring music, jfloat musicVol, jfloat musicStart,
                                        jstring add, jfloat addVol, jfloat addStart, jfloat micVol, jstring out,
                                        jint rate) {
    const char *sm = STR(env, music), *sa = STR(env, add), *so = STR(env, out);
    pcm a, b;
    int ok = sm && sa && so && pcm_read(sm, &a);
    if (ok && !pcm_read(sa, &b)) {
        free(a.samples);
        ok = 0;
    }
    if (ok) {
        if (a.rate != rate) pcm_resample(&a, rate, 1.0);
        if (b.rate != rate) pcm_resample(&b, rate, 1.0);
        long oa = (long) (musicStart * rate), ob = (long) (addStart * rate);
        pcm m = {rate, 2, 0, NULL};
        m.frames = (oa + a.frames > ob + b.frames ? oa + a.frames : ob + b.frames);
        m.samples = calloc(m.frames * 2 + 1, sizeof(short));
        for (long i = 0; i < m.frames; i++) {
            for (int c = 0; c < 2; c++) {
                double v = 0;
                long ia = i - oa, ib = i - ob;
                if (ia >= 0 && ia < a.frames) v += a.samples[ia * a.channels + (c < a.channels ? c : 0)] * musicVol;
                if (ib >= 0 && ib < b.frames) v += b.samples[ib * b.channels + (c < b.channels ? c : 0)] * addVol;
                m.samples[i * 2 + c] = clip(v);
            }
        }
        ok = pcm_write(so, &m);
        free(a.samples);
        free(b.samples);
        free(m.samples);
    }
    UNSTR(env, music, sm);
    UNSTR(env, add, sa);
    UNSTR(env, out, so);
    return ok ? JNI_TRUE : JNI_FALSE;
}
