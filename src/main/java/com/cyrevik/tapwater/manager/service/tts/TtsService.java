/*
 * Wraps the iFlytek speech synthesizer to speak text, synthesize text into per-text PCM files, and
 * play raw PCM assets through AudioTrack. The constructor creates the SDK utility and synthesizer,
 * loads the preference store and applies parameters once through setParam. convertToPlay sets
 * pcmFile, and mTtsListener then appends each streamed audio buffer to it through appendFile.
 * close stops and destroys the synthesizer.
 */
package com.cyrevik.tapwater.manager.service.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class TtsService {

    private static final String TAG = "TtsService";
    public static final String PREFER_NAME = "com.iflytek.setting";
    private SharedPreferences mSharedPreferences;

    private Context context;
    private SpeechSynthesizer mTts;
    // 默认发音人
    private String voicer = "xiaoyan";
    // 引擎类型
    private String mEngineType = "cloud";
    //缓存路径
    private File pcmFile;

    public TtsService(Context context) {
        this.context = context;
        // The utility is created before the synthesizer, and setParam needs both mTts and
        // mSharedPreferences, so this order must be kept.
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        mSharedPreferences = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        setParam();
        String basedir = FileUtils.getExternalStorePath(context, Constants.store_tts_dir);
        File baseFolder = new File(basedir);
        // A failed mkdirs is only logged, and construction still succeeds.
        if (!baseFolder.exists()) {
            boolean made = baseFolder.mkdirs();
            MyLogger.getInstance().i("[][][init tts basedir:"+made+","+basedir+"]");
        }
    }

    /**
     * 初始化监听器。
     */
    private static final InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Init failure is only logged; the synthesizer object is kept and later calls proceed
            // anyway.
            if (code != ErrorCode.SUCCESS) {
                Log.e(TAG, "初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        // Lifecycle and progress callbacks are left empty; only completion errors and events are
        // acted on.
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A null error means synthesis finished normally.
            if (error != null) {
                Log.e(TAG, error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                String sid=obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.e(TAG,"session id ="+sid);
            }

            //实时音频流输出参考
            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
                // These buffer events arrive only because setParam turns TTS_DATA_NOTIFY on for
                // the cloud engine.
                byte[] buf = obj.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e(TAG,"EVENT_TTS_BUFFER = "+buf.length);
                TtsService.this.appendFile(buf);
            }
        }
    };

    //将文字转换成音频播放
    public void convertToPlay(String words) {
        // Each call deletes the previous cache file so the new session's buffers do not append to
        // old audio.
        String cachePath = context.getExternalCacheDir().getAbsolutePath()+ File.separator+"tts_online.pcm";
        pcmFile= new File(cachePath);
        pcmFile.delete();

        // The return code only reports whether the session started. Later errors come through
        // onCompleted, and both are only logged.
        int code = mTts.startSpeaking(words, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            Log.e(TAG, "语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    public void convertToFile(String words) {
        Log.d(TAG, "convertToFile: ");
        // The file name is the text with spaces removed, so "a b c" becomes tts_abc.pcm and
        // identical texts overwrite each other. Because it shares mTtsListener, streamed buffers
        // are also appended to whatever pcmFile the last convertToPlay set.
        String cachePath = FileUtils.getExternalStorePath(context, Constants.store_tts_dir+File.separatorChar+"tts_"+words.replaceAll(" ", "")+".pcm");
        mTts.synthesizeToUri(words, cachePath, mTtsListener);
    }

    /**
     * 参数设置
     */
    private void setParam(){
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if(mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            // The cloud branch takes speed, pitch and volume from preferences, each defaulting to
            // "50".
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // 开启合成音频数据回调
            mTts.setParameter(SpeechConstant.TTS_DATA_NOTIFY,"1");
            mTts.setParameter(SpeechConstant.VOICE_NAME,voicer);
            //设置合成语速
            mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));
            //设置合成音调
            mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
            //设置合成音量
            mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"));
        }else {
            // The local branch clears the voice name instead of using voicer.
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE,  mSharedPreferences.getString("stream_preference", "3"));
        // 合成播放时不请求音频焦点
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");

        // 设置音频格式与保存路径
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT,"pcm");
        // setParam runs only in the constructor and starts by clearing all parameters. Preference
        // changes therefore take effect only in a new TtsService.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, context.getExternalFilesDir("tts").getAbsolutePath()+"/tts.pcm");
    }

    /**
     * mTts can be null if synthesizer creation failed. Speech is stopped before the synthesizer is
     * destroyed.
     */
    public void close() {
        if(null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }

    /**
     * Called once per streamed buffer. Each call reopens the file and seeks to its current length
     * so chunks are appended in arrival order.
     */
    private void appendFile(byte[] buf) {
        try {
            File file = pcmFile;
            if (file == null) {
                return;
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            raf.seek(file.length());
            raf.write(buf);
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 播放assets中的16k单声道16位pcm音频
    public void localPlay(String fileName) throws IOException {
        MyLogger.getInstance().i("[][localPlay][fileName:"+fileName+"]");
        // The asset must be raw 16 kHz mono 16-bit PCM, which is 32000 bytes per second. The
        // 10240-byte read buffer below therefore holds about 0.32 s of audio.
        int bufferSizeInBytes = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack audioTrack = null;
        // Android N (API 24) and later use the attributes-based constructor, tagged as assistant
        // speech. Older versions use the stream-type constructor on STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioTrack = new AudioTrack(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_ASSISTANT)
                    .build(),
                    new AudioFormat.Builder()
                            .setSampleRate(16000)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build(),
                    bufferSizeInBytes,
                    AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
        } else {
            //兼容过时的API
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, //播放方式
                    16000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeInBytes,
                    AudioTrack.MODE_STREAM);
        }

        try{
            MyLogger.getInstance().i("[][localPlay][ play start]");
            // An uninitialized track is not started, and the writes below then fail into the
            // catch.
            if(audioTrack.getState() != audioTrack.STATE_UNINITIALIZED) {
                audioTrack.play();
            }
            int len=0;
            byte[]data=new byte[1024*10];
            InputStream is = context.getAssets().open(fileName);
            // In stream mode write blocks until its data is queued, so this loop holds the caller
            // for roughly the clip's length. It ends when read returns -1.
            while((len = is.read(data)) >0){
                audioTrack.write(data,0,len);
            }
            is.close();
            MyLogger.getInstance().i("[][localPlay][ play end]");
        }catch(Throwable e){
            MyLogger.getInstance().e("[][localPlay][ play failed:"+e.getMessage()+"]");
            e.printStackTrace();
        }finally {
            // Stop and release only an initialized track so playback resources are freed after
            // every run.
            if(audioTrack.getState() != audioTrack.STATE_UNINITIALIZED){
                audioTrack.stop();
                audioTrack.release();
            }

        }
    }
}
