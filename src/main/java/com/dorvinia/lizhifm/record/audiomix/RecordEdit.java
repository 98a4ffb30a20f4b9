/*
 * Holds mixing session state and turns it into text and back: toString writes comma-separated
 * key=value pairs and fromString reads them, with defaults for missing keys. music2On, musicPath1
 * and mAudioType1 are stored under the audioEffect keys. fromString also reads keys toString never
 * writes: some choose song positions, and one moves an effect track into the accompaniment slot.
 * lastVolume is not written.
 */
package com.dorvinia.lizhifm.record.audiomix;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder.AudioType;

import java.util.Properties;

/**
 * 此类保存混音交互所需的信息，具体可参考方法toString和fromString
 */
public class RecordEdit {

    public long                   audioEgineHandle;            // 音频引擎句柄

    public boolean                micOn;                       // 是否打开麦克风
    public float                  currentVolume = 1.0f;        // 当前音量
    public float                  lastVolume    = 1.0f;        // 上次音量

    public boolean                music1On      = false;
    public boolean                music2On      = false;       // 以audioEffectOn保存

    public int                    FIFOCount     = 0;
    public int                    tansNum       = 0;

    public String                 musicPath     = "";          // 伴奏音源路径
    public String                 musicPath1    = "";          // 音效音源路径，以audioEffectPath保存

    public AudioType              mAudioType;                  // 伴奏音源的类型

    public AudioType              mAudioType1;                 // 音效音源的类型，以audioEffectType保存

    public int                    readSampNum   = 0;

    public long                   totalSampNum  = 0;           // 总采样数

    public int                    Song1Pos1     = 0;           // 歌曲1的位置

    public int                    Song2Pos1     = 0;           // 歌曲2的位置

    public long                   musicListTAG  = 0;

    public long                   musicBoxTAG   = 0;

    @Override
    public String toString() {
        BlockTracer2.begin(9791);
        // Null paths and types print as "null", which fromString turns back into an empty path and
        // unknown; key names here must match those read in fromString.
        String string =
                        "audioEgineHandle=" + audioEgineHandle + ", micOn=" + micOn + ", currentVolume=" +
                            currentVolume + ", music1On="
                            + music1On + ", audioEffectOn=" + music2On + ", FIFOCount=" + FIFOCount + ", tansNum=" +
                            tansNum + ", musicPath=" + musicPath + ", mAudioType=" + mAudioType + ", audioEffectPath=" +
                            musicPath1 + ", audioEffectType=" + mAudioType1 + ", readSampNum=" + readSampNum +
                            ", totalSampNum=" + totalSampNum + ", Song1Pos1=" + Song1Pos1 + ", Song2Pos1=" + Song2Pos1 +
                            ", musicListTAG=" + musicListTAG + ", musicBoxTAG=" + musicBoxTAG;
        BlockTracer2.end(9791);
        return string;

    }

    public void fromString(String s) {
        BlockTracer2.begin(9794);

        Properties p = new Properties();
        // Splits on every ',' and then '=', so a value containing either is cut: only text before
        // its next '=' is kept, and a piece without '=' becomes a key with an empty value.
        String[] strings = s.split(",");
        for (String line : strings) {
            String[] nameValue = line.split("=");
            String key = nameValue[0].trim();
            String value = "";
            if (nameValue.length > 1) {
                value = nameValue[1].trim();
            }
            p.put(key, value);
        }

        // Missing keys take the given defaults; an empty or malformed number throws
        // NumberFormatException.
        audioEgineHandle = Long.parseLong(p.getProperty("audioEgineHandle", "0"));
        micOn = Boolean.parseBoolean(p.getProperty("micOn", "false"));
        currentVolume = Float.parseFloat(p.getProperty("currentVolume", "1"));
        FIFOCount = Integer.parseInt(p.getProperty("FIFOCount", "0"));
        tansNum = Integer.parseInt(p.getProperty("tansNum", "0"));
        musicPath = p.getProperty("musicPath", "");
        if ("null".equals(musicPath))
            musicPath = "";

        String audioTypeString;
        audioTypeString = p.getProperty("mAudioType", "unknown");

        if (audioTypeString.equals("null")) {
            audioTypeString = "unknown";
        }
        // valueOf throws IllegalArgumentException for a name that is not an AudioType constant; a
        // missing or "null" type becomes the constant named unknown.
        mAudioType = AudioType.valueOf(audioTypeString);

        musicPath1 = p.getProperty("audioEffectPath", "");
        if (musicPath1.equals("null"))
            musicPath1 = "";

        audioTypeString = p.getProperty("audioEffectType", "unknown");
        if (audioTypeString.equals("null")) {
            audioTypeString = "unknown";
        }
        mAudioType1 = AudioType.valueOf(audioTypeString);
        readSampNum = Integer.parseInt(p.getProperty("readSampNum", "0"));
        totalSampNum = Long.parseLong(p.getProperty("totalSampNum", "0"));
        Song1Pos1 = Integer.parseInt(p.getProperty("Song1Pos1", "0"));
        // When Decoder1Idx is 1 and Song1Pos2 is nonzero, Song1Pos2 replaces Song1Pos1; e.g.
        // Decoder1Idx=1 and Song1Pos2=4410 give 4410.
        if ((Integer.parseInt(p.getProperty("Decoder1Idx", "0")) == 1)
                && (Integer.parseInt(p.getProperty("Song1Pos2", "0")) != 0)) {
            Song1Pos1 = Integer.parseInt(p.getProperty("Song1Pos2", "0"));
        }

        Song2Pos1 = Integer.parseInt(p.getProperty("Song2Pos1", "0"));
        if ((Integer.parseInt(p.getProperty("Decoder2Idx", "0")) == 1)
                && (Integer.parseInt(p.getProperty("Song2Pos2", "0")) != 0)) {
            Song2Pos1 = Integer.parseInt(p.getProperty("Song2Pos2", "0"));
        }

        // Defaults to 1 when absent, unlike the field's initial 0.
        musicListTAG = Long.parseLong(p.getProperty("musicListTAG", "1"));
        musicBoxTAG = Long.parseLong(p.getProperty("musicBoxTAG", "0"));
        music1On = Boolean.parseBoolean(p.getProperty("music1On", "false"));

        // 兼容旧格式：没有audioEffectOn时，由music2On迁移到伴奏
        if (p.getProperty("audioEffectOn") == null) {
            String oldValues = p.getProperty("music2On");
            if (oldValues != null) {
                if (Boolean.parseBoolean(oldValues)) {
                    musicPath = p.getProperty("musicPath1");
                    mAudioType = AudioType.valueOf(p.getProperty("mAudioType1"));
                    Song1Pos1 = Song2Pos1;
                    // music1On shows whether a musicPath1 key was found; mAudioType1 is read here
                    // with no default.
                    if (musicPath == null) {
                        music1On = false;
                    } else {
                        music1On = true;
                    }
                }
            }
            music2On = false;
        }

        BlockTracer2.end(9794);

    }
}
