package com.zentezo.im5.fileduallane.upload;

/** One piece of a short-link multipart upload: its number, byte range, upload id and source file. */
public class PieceTask {
    private int partNum;
    private long rangeStart;
    private int rangeOffset;
    private String uploadId;
    private String filePath;

    public int getPartNum() { return partNum; }
    public void setPartNum(int partNum) { this.partNum = partNum; }
    public long getRangeStart() { return rangeStart; }
    public void setRangeStart(long rangeStart) { this.rangeStart = rangeStart; }
    public int getRangeOffset() { return rangeOffset; }
    public void setRangeOffset(int rangeOffset) { this.rangeOffset = rangeOffset; }
    public String getUploadId() { return uploadId; }
    public void setUploadId(String uploadId) { this.uploadId = uploadId; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
