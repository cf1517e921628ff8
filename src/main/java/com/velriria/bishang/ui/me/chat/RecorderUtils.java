/*
 * Records microphone audio to AMR-NB files through MediaRecorder, with an optional countdown mode
 * that limits length. startRecord builds a fresh recorder for each recording, and cancelRecord and
 * finishedRecord both stop and release it; they differ only in which listener callback they fire.
 * Countdown mode needs setCountDownTimeMode(true) and a positive setCountDownTime. Each of those
 * setters rebuilds the CountDownTimer, which reports the remaining seconds every second and
 * finishes the recording at the limit. isHasPermission separately checks microphone access with
 * AudioRecord, using the static parameters.
 */
package com.velriria.bishang.ui.me.chat;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.CountDownTimer;

import java.io.File;

public class RecorderUtils implements MediaRecorder.OnErrorListener {

    // 音频来源：麦克风
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    // 指定采样率 44100Hz
    public static int sampleRateInHz = 44100;
    // 指定捕获音频的声道数目。在AudioFormat类中指定用于此的常量
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //指定音频量化位数：16位PCM
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //指定缓冲区大小。调用AudioRecord类的getMinBufferSize方法可以获得。
    public static int bufferSizeInBytes = 0;
    Context mContext;
    private boolean isCountDownTimeMode = false;// 判断录音的模式

    private CountDownTimer mCountDownTimer;
    private boolean isRecording = false;
    private MediaRecorder mMediaRecorder;
    private int mCountDownTime = 0;
    /**
     * Counts the elapsed one-second ticks of the current recording; cancelRecord and
     * finishedRecord reset it to 0.
     */
    private int mTimerNum = 0;
    private OnRecordTickListener onRecordTickListener;
    String mRecordFilePath;

    public RecorderUtils(Context aContext) {
        mContext = aContext;
    }



    /**
     * 初始化MediaRecorder
     *
     * @param aFilePath 录音文件的路径
     */
    private void initMediaRecorder(String aFilePath) {
        mMediaRecorder = null;
        // A released MediaRecorder cannot be reused, so each recording gets a new one. The setters
        // keep the required order: source, then output format, then encoder, then output file, all
        // before prepare().
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 从麦克风采集声音数据.
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setOnErrorListener(this);
        File focusFile = new File(aFilePath);
        // Any old file at the path is deleted first, so the recording starts from an empty file.
        if (focusFile.exists()) {
            focusFile.delete();
        }
        mMediaRecorder.setOutputFile(aFilePath);



    }


    public void startRecord() {
        // The default file goes in the app cache directory and is named with the current time in
        // milliseconds plus ".amr", so successive recordings get different names unless they start
        // in the same millisecond.
        startRecord(mContext.getApplicationContext().getCacheDir() + "/" + System.currentTimeMillis() + ".amr");
    }

    /**
     * 开始录音
     *
     * @param aFilePath 录音文件的路径: 保存录音格式为amr的录音文件
     */
    public void startRecord(String aFilePath) {
        // The path is stored only when this start records; a start while a recording is already
        // running is skipped and keeps the running recording's path.
        if (!isRecording) {
            mRecordFilePath = aFilePath;
            // The countdown starts before the recorder. If prepare() or start() throws, the
            // recording is cancelled: isRecording stays false, the timer stops, the recorder is
            // released and a countdown listener gets onRecordCancel.
            if (isCountDownTimeMode && mCountDownTimer != null) {
                mCountDownTimer.start();
            }
            try {
                initMediaRecorder(aFilePath);
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                isRecording = true;
            } catch (Exception e) {
                e.printStackTrace();
                cancelRecord();
            }
        }


    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        isRecording = false;
        // onRecordCancel fires only in countdown mode and only when a listener is set.
        if (isCountDownTimeMode && onRecordTickListener != null) {
            onRecordTickListener.onRecordCancel();
        }
        mTimerNum = 0;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // MediaRecorder.stop() throws when no audio data was captured, for example right after
        // start, so stop sits inside the try and release runs in the finally.
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * 完成录音
     */
    public void finishedRecord() {
        isRecording = false;
        if (this.isCountDownTimeMode && onRecordTickListener != null) {
            onRecordTickListener.onRecordFinished(mTimerNum);
        }
        mTimerNum = 0;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * 设置是否是计时的模式录音(默认为false，当一直录音模式)
     *
     * @param aCountDownTimeMode
     * @return
     */
    public RecorderUtils setCountDownTimeMode(boolean aCountDownTimeMode) {
        this.isCountDownTimeMode = aCountDownTimeMode;
        // Turning the mode off leaves an old timer object in place, but startRecord starts the
        // timer only in countdown mode.
        initCountDownTimer();
        return this;
    }

    /**
     * 设置最大的录音时长(默认为0)
     *
     * @param aCountDownTime 秒
     * @return
     */
    public RecorderUtils setCountDownTime(int aCountDownTime) {
        this.mCountDownTime = aCountDownTime;
        // Because either setter rebuilds the timer, they can be called in either order.
        initCountDownTimer();
        return this;
    }

    /**
     * 初始化倒数计时器
     */
    private void initCountDownTimer() {
        if (isCountDownTimeMode && mCountDownTime > 0) {
            // The timer runs one second longer than the limit to leave room for the tick that
            // reports 0. With a limit of 3, the timer runs 4000 ms and the ticks report 3, 2, 1
            // and 0. On the fourth tick mTimerNum reaches 4, is clamped to 3 and the recording is
            // finished. finishedRecord then reports 3.
            mCountDownTimer = new CountDownTimer(mCountDownTime * 1000 + 1000,
                    1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (onRecordTickListener != null) {
                        onRecordTickListener.onRecordTick(mCountDownTime - mTimerNum);
                    }
                    mTimerNum++;
                    if (mTimerNum > mCountDownTime) {
                        mTimerNum = mCountDownTime;
                        // The timer is cancelled before onFinish is called directly, so the
                        // timer's own onFinish does not run finishedRecord a second time.
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    finishedRecord();
                }
            };
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }


    /**
     * 录音计时的监听器
     */
    public interface OnRecordTickListener {
        /**
         * 取消了录音
         */
        void onRecordCancel();

        /**
         * 完成了录音
         */
        void onRecordFinished(int aTimerNum);

        /**
         * 每一秒回调形成的计时
         */
        void onRecordTick(long remainingTime);
    }

    public RecorderUtils setOnRecordTickListener(OnRecordTickListener aOnRecordTickListener) {
        this.onRecordTickListener = aOnRecordTickListener;
        return this;
    }

    /**
     * 是否录音状态
     *
     * @return
     */
    public boolean isRecording() {
        return isRecording;
    }

    public static boolean isHasPermission() {
        // 计算缓存的大小
        bufferSizeInBytes = 0;
        // The minimum buffer is sized for 44100 Hz, stereo, 16-bit PCM. The result lands in the
        // shared static field.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

        //开始录制
        try {
            // startRecording throws IllegalStateException when the record could not be
            // initialized; the exception is only logged, and the state check below decides the
            // result.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // If capture is not running, access counts as missing. The AudioRecord is released on both
        // paths.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    public int getCountDownTime() {
        return mCountDownTime;
    }


    public String getRecordFilePath() {
        return mRecordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        mRecordFilePath = recordFilePath;
    }
}
