/* A plain stand-in for the native library 5868USB, as README.md describes it. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sndfile.h>
#include <samplerate.h>

#define FN(type, name, ...) JNIEXPORT type JNICALL \
    Java_com_example_hotone_1developer_1kit_DrumEngine_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

static jint bpm = 120, velocity = 100;

static void report(JNIEnv *env, jstring path, const char *what) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    fprintf(stderr, f ? "5868USB: %s %s opened\n" : "5868USB: can't open %s %s\n", what, p);
    if (f) fclose(f);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

FN(void, openMidiFilePath, jstring path) { report(env, path, "MIDI file"); }
FN(void, initWithWaveDicPathJson, jstring path) { report(env, path, "wave dictionary"); }
FN(jint, getBpm) { return bpm; }
FN(void, setBpm, jint value) { bpm = value; }
FN(jint, getVelocity) { return velocity; }
FN(void, setVelocity, jint value) { velocity = value; }
FN(void, init, jobject context) {}
FN(void, playDrum, jboolean isLoop) { fprintf(stderr, "5868USB: play at %d bpm, velocity %d, loop %d\n", bpm, velocity, isLoop); }
FN(void, pause) { fprintf(stderr, "5868USB: pause\n"); }
FN(void, stopDrum) { fprintf(stderr, "5868USB: stop\n"); }
FN(void, namConvertCloData, jstring inputFile, jstring outputFile, jstring namfile, jlong cloData, jlong sizePtr) {
    fprintf(stderr, "5868USB: no NAM model is run\n");
}
FN(jlong, cloConvertSampleRate, jlong cloData, jdouble sampleRate) { return cloData; }

FN(jbyteArray, getNormalWav, jstring pathfile, jdouble outSampleRate, jint outNumChannels, jint outBitsPerSample) {
    static const int pcm[] = {0, SF_FORMAT_PCM_U8, SF_FORMAT_PCM_16, SF_FORMAT_PCM_24, SF_FORMAT_PCM_32};
    const char *p = (*env)->GetStringUTFChars(env, pathfile, NULL);
    char out[strlen(p) + 12];
    snprintf(out, sizeof out, "%s.normal.wav", p);
    SF_INFO info = {0};
    SNDFILE *in = sf_open(p, SFM_READ, &info), *o;
    (*env)->ReleaseStringUTFChars(env, pathfile, p);
    jsize length = 0;
    if (in) {
        float *data = malloc(sizeof(float) * info.frames * info.channels);
        sf_count_t frames = sf_readf_float(in, data, info.frames);
        sf_close(in);
        float *mapped = malloc(sizeof(float) * frames * outNumChannels);
        for (sf_count_t i = 0; i < frames * outNumChannels; i++)
            mapped[i] = data[i / outNumChannels * info.channels + i % outNumChannels % info.channels];
        SRC_DATA src = {.data_in = mapped, .input_frames = frames, .src_ratio = outSampleRate / info.samplerate};
        src.output_frames = frames * src.src_ratio + 1;
        src.data_out = malloc(sizeof(float) * src.output_frames * outNumChannels);
        SF_INFO outInfo = {.samplerate = outSampleRate, .channels = outNumChannels,
            .format = SF_FORMAT_WAV | (outBitsPerSample % 8 || (unsigned)outBitsPerSample > 32 ? 0 : pcm[outBitsPerSample / 8])};
        if (src_simple(&src, SRC_SINC_MEDIUM_QUALITY, outNumChannels) == 0 && (o = sf_open(out, SFM_WRITE, &outInfo))) {
            sf_command(o, SFC_SET_CLIPPING, NULL, SF_TRUE);
            sf_writef_float(o, src.data_out, src.output_frames_gen);
            sf_close(o);
            length = strlen(out);
        }
        free(data);
        free(mapped);
        free(src.data_out);
    }
    jbyteArray bytes = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, bytes, 0, length, (const jbyte *)out);
    return bytes;
}
