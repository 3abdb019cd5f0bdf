/*
 * Stand-in for the app's native libvutils (no source of it exists): YuvUtils' NV21 frame helpers,
 * a horizontal mirror and a rotation by 90, 180 or 270 degrees clockwise, done for real.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_zenrira_YuvUtils_flipHorizontal(JNIEnv *env, jclass clazz, jobject input, jobject output,
                                                               jint w, jint h) {
    unsigned char *in = (*env)->GetDirectBufferAddress(env, input), *out = (*env)->GetDirectBufferAddress(env, output);
    if (!in || !out || (*env)->GetDirectBufferCapacity(env, input) < (jlong) w * h * 3 / 2 ||
        (*env)->GetDirectBufferCapacity(env, output) < (jlong) w * h * 3 / 2) return;
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) out[y * w + x] = in[y * w + w - 1 - x];
    unsigned char *vu = in + w * h, *ovu = out + w * h;
    for (int y = 0; y < h / 2; y++)
        for (int x = 0; x < w / 2; x++) {
            ovu[y * w + 2 * x] = vu[y * w + 2 * (w / 2 - 1 - x)];
            ovu[y * w + 2 * x + 1] = vu[y * w + 2 * (w / 2 - 1 - x) + 1];
        }
}

JNIEXPORT void JNICALL Java_com_zenrira_YuvUtils_rotateNV21(JNIEnv *env, jclass clazz, jobject input, jobject output,
                                                           jint w, jint h, jint rotation) {
    unsigned char *in = (*env)->GetDirectBufferAddress(env, input), *out = (*env)->GetDirectBufferAddress(env, output);
    if (!in || !out || (*env)->GetDirectBufferCapacity(env, input) < (jlong) w * h * 3 / 2 ||
        (*env)->GetDirectBufferCapacity(env, output) < (jlong) w * h * 3 / 2) return;
    rotation = ((rotation % 360) + 360) % 360;
    if (rotation == 0) {
        memcpy(out, in, (size_t) w * h * 3 / 2);
        return;
    }
    /* width and height of the rotated frame */
    int ow = rotation == 180 ? w : h;
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            int nx = rotation == 90 ? h - 1 - y : rotation == 180 ? w - 1 - x : y;
            int ny = rotation == 90 ? x : rotation == 180 ? h - 1 - y : w - 1 - x;
            out[ny * ow + nx] = in[y * w + x];
        }
    unsigned char *vu = in + w * h, *ovu = out + w * h;
    int cw = w / 2, ch = h / 2, ocw = ow / 2;
    for (int y = 0; y < ch; y++)
        for (int x = 0; x < cw; x++) {
            int nx = rotation == 90 ? ch - 1 - y : rotation == 180 ? cw - 1 - x : y;
            int ny = rotation == 90 ? x : rotation == 180 ? ch - 1 - y : cw - 1 - x;
            ovu[(ny * ocw + nx) * 2] = vu[(y * cw + x) * 2];
            ovu[(ny * ocw + nx) * 2 + 1] = vu[(y * cw + x) * 2 + 1];
        }
}
