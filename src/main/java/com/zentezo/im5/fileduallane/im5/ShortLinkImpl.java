/*
 * Uploads one file or byte array over the short link by cutting it into pieces and sending each as
 * its own multipart request. dispatch stores the task, starts the timeout timer, slices the source
 * into watingQueue and launches upload chains. Each upload call moves one piece into runningQueue,
 * reads its bytes and sends them; the response either retries the piece, fails the whole task, or
 * adds progress and pulls the next piece. When both queues are empty after a success,
 * uploadComplete is called, while a timer expiry fails the task through execute.
 */
package com.zentezo.im5.fileduallane.im5;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.fileduallane.base.CommEvent;
import com.zentezo.im5.fileduallane.base.Configure;
import com.zentezo.im5.fileduallane.base.ErrorCode;
import com.zentezo.im5.fileduallane.base.EventObserver;
import com.zentezo.im5.fileduallane.base.Header;
import com.zentezo.im5.fileduallane.network.INetworkAdapter;
import com.zentezo.im5.fileduallane.task.TaskBuilder;
import com.zentezo.im5.fileduallane.timer.Timer;
import com.zentezo.im5.fileduallane.timer.TimerExucutor;
import com.zentezo.im5.fileduallane.upload.AbsUploader;
import com.zentezo.im5.fileduallane.upload.FileTask;
import com.zentezo.im5.fileduallane.upload.PieceTask;
import com.zentezo.im5.fileduallane.utils.MD5Utils;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.base.IM5TaskQueue;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.FileUpload;
import com.zentezo.im5.proto.FileUploadReqResp;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ShortLinkImpl extends AbsUploader implements INetworkAdapter, TimerExucutor {
    private static String TAG = "IM5_FILEDUALLANE.ShortLinkImpl";

    /**
     * Pieces not yet read or sent, in slicing order; a piece answered with rcode 1 is added again
     * at the tail.
     */
    private ConcurrentLinkedQueue<PieceTask> watingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Pieces read and sent whose response has not been handled yet. Upload threads and response
     * callbacks both change these queues, hence the concurrent queue type.
     */
    private ConcurrentLinkedQueue<PieceTask> runningQueue = new ConcurrentLinkedQueue<>();

    private EventObserver<CommEvent> mObserver;
    /**
     * Task of the current dispatch; once its cancel flag is set, later responses report no more
     * failure or progress.
     */
    private FileTask fileTask;
    /**
     * Sum of rangeOffset over pieces answered with rcode 0, reported against the file size through
     * onProgress.
     */
    private long progress;

    /**
     * Number of parallel upload chains, taken from SLUploadData in dispatch.
     */
    private int mConcurrent;

    /**
     * Created in startTimer with this object as its executor, so expiry runs execute.
     */
    private Timer timer;

    /**
     * Builds the request for one piece, sent to the configured short-link host and multipart
     * upload path on the short-link channel with a timeout value of 60000. Its body carries the
     * common Head, the piece bytes copied into a ByteString and the piece's SLMultiPartInfo.
     */
    private AbstractTaskWrapper buidReqUploadFilePart(byte[] data, PieceTask pieceTask){
        BlockTracer2.enter(39228);
        TaskBuilder<FileUploadReqResp.RequestUploadFileMultiPart.Builder,
                FileUploadReqResp.ResponseUploadFileMultiPart.Builder> taskWrapper = new TaskBuilder<>(
                FileUploadReqResp.RequestUploadFileMultiPart.newBuilder(),
                FileUploadReqResp.ResponseUploadFileMultiPart.newBuilder());
        // the request builder held by the task is filled in place
        ((FileUploadReqResp.RequestUploadFileMultiPart.Builder) taskWrapper.setHttpRequest(
                Configure.getInstance().getShortLinkHost(), "/cgi-bin/file-bin/multipartupload")
                .setOP(65538).setTimeout(60000)
                .channeSelect(IM5ChanneType.SHORT_LINK).buildReq())
                .setHead(Header.getHead())
                .setPartData(ByteString.copyFrom(data))
                .setPartInfo(getPartInfo(data,pieceTask))
                .build();

        BlockTracer2.exit(39228);
        return taskWrapper;

    }

    /**
     * Sends one piece without waiting; every outcome is handled in the OnTaskEnd callback, and
     * startTime lets that callback log the round trip.
     */
    private void doUpload ( final byte[] data, final PieceTask pieceTask) {
        BlockTracer2.enter(39227);
        final long startTime = System.currentTimeMillis();
        // The callback runs when the request ends. A transport failure (or no response) fails the
        // whole file like a server error; a null response body only logs, so the piece stays in
        // runningQueue and completion is never reached.
        IM5TaskQueue.instance().send(buidReqUploadFilePart(data, pieceTask),
                new OnTaskEnd(){

                    @Override
                    public void end(int taskId, int errType, int errCode, String errMessage, AbstractTaskWrapper resp) {
                        BlockTracer2.enter(39167);

                        Logs.i(TAG, "pieceTask upload response. taskId="+ taskId + " errType=" + errType + " errCode=" + errCode
                                + ", pieceNum="  + pieceTask.getPartNum() + " cost time=" + (System.currentTimeMillis() - startTime));

                        if (resp == null || errType != 0 || errCode != 0) {
                            Logs.e(TAG, "pieceTask upload response rcode=" + errCode + " resp=" + resp);
                            // Emptying watingQueue first means any chain that polls next finds
                            // nothing and stops.
                            watingQueue.clear();
                            runningQueue.clear();
                            // Cancel is checked before reporting, so a second failing piece or an
                            // earlier timeout does not call onFail again.
                            if (!fileTask.isCancel()) {
                                fileTask.getCallback().onFail(errType, errCode, errMessage);
                            }
                            // the other pieces still in flight report nothing more
                            fileTask.setCancel(true);
                            timer.cancel();
                            BlockTracer2.exit(39167);
                            return;
                        }

                        FileUploadReqResp.ResponseUploadFileMultiPart.Builder mRespBuilder =
                                (FileUploadReqResp.ResponseUploadFileMultiPart.Builder)resp.getResp();
                        if (mRespBuilder == null) {
                            Logs.e(TAG, "pieceTask upload response is null");
                            BlockTracer2.exit(39167);
                            return;
                        }

                        int rcode = mRespBuilder.getRet().getRcode();
                        Logs.i(TAG, "pieceTask upload rcode=" + rcode + ", taskId=" + taskId);
                        switch (rcode) {
                            case 0:
                                Logs.i(TAG, "pieceTask upload success, partNum="  + pieceTask.getPartNum());
                                handlePiceSuccess(pieceTask);
                                break;
                            // The piece goes to the tail of watingQueue, so pieces already waiting
                            // are sent first; upload() then restarts this chain with the queue
                            // head, which is this piece when nothing else waits.
                            case 1:
                                Logs.e(TAG, "pieceTask upload fail, reUpload, partNum="  + pieceTask.getPartNum());
                                // Adding before removing keeps the piece in at least one queue, so
                                // a completion check made between these two steps still counts it.
                                watingQueue.add(pieceTask);
                                runningQueue.remove(pieceTask);
                                upload();
                                break;

                            // Any other rcode is final: the queues are cleared and onFail reports
                            // ERROR_TYPE_SERVER with the rcode itself as the code.
                            default:
                                Logs.e(TAG, "pieceTask upload fail, and stop, partNum="  + pieceTask.getPartNum());
                                watingQueue.clear();
                                runningQueue.clear();
                                if (!fileTask.isCancel()) {
                                    fileTask.getCallback().onFail(ErrorCode.ERROR_TYPE_SERVER, rcode,
                                            "upload fail");
                                }
                                timer.cancel();
                                break;
                        }
                        BlockTracer2.exit(39167);
                    }

                    @Override
                    public int buf2resp(MessageLite.Builder builder) {
                        return 0;
                    }
                }
        );

        BlockTracer2.exit(39227);
    }

    /**
     * MD5 string of the piece bytes from MD5Utils, logged with the part number; any exception is
     * printed and null is returned.
     */
    private String getDataMd5(byte[] data, int partNum) {
        BlockTracer2.enter(39230);
        try {
            String md5 = MD5Utils.getBytesMD5String(data);
            Logs.e(TAG, "partNum=" + partNum + " md5=" + md5);
            BlockTracer2.exit(39230);
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
        }

        BlockTracer2.exit(39230);
        return null;
    }

    /**
     * Describes a piece for the server: upper-cased MD5, part number, upload id, and the byte
     * range as start plus length, since rangeOffset holds the piece length rather than an end
     * position.
     */
    private FileUpload.SLMultiPartInfo getPartInfo (byte[] data, PieceTask pieceTask) {
        BlockTracer2.enter(39229);
        FileUpload.SLMultiPartInfo.Builder builder = FileUpload.SLMultiPartInfo.newBuilder();
        builder.setMd5(getDataMd5(data, pieceTask.getPartNum()).toUpperCase());
        builder.setPartNum(pieceTask.getPartNum());
        builder.setUploadId(pieceTask.getUploadId());
        builder.setRangeStart(pieceTask.getRangeStart());
        builder.setRangeOffset(pieceTask.getRangeOffset());
        FileUpload.SLMultiPartInfo partInfo = builder.build();
        BlockTracer2.exit(39229);
        return partInfo;
    }

    /**
     * Records one acknowledged piece and keeps its chain going. Progress grows by each piece's
     * length in arrival order, e.g. pieces of 4, 4 and 2 bytes give 4, 8, 10 or 2, 6, 10.
     */
    private void handlePiceSuccess (PieceTask pieceTask) {
        BlockTracer2.enter(39232);
        if (fileTask.isCancel()) {
            timer.cancel();
            BlockTracer2.exit(39232);
            return;
        }

        if (fileTask.getCallback() != null) {
            progress += pieceTask.getRangeOffset();
            fileTask.getCallback().onProgress(fileTask.getFileSize(), progress);
        }

        // upload() moves the next waiting piece into runningQueue before sending it, so the check
        // below already counts that piece as running.
        runningQueue.remove(pieceTask);
        upload();
        // Both queues empty means every piece has been acknowledged, e.g. after the third success
        // for a 10-byte source cut at 4 bytes.
        if (watingQueue.size() == 0 && runningQueue.size() == 0) {
            Logs.e(TAG, "all pieceTask had upload success");
            uploadComplete(fileTask, fileTask.getSLUploadData().uploadId, mObserver);
            // The timer is cancelled only once the last piece has succeeded.
            timer.cancel();
        }
        BlockTracer2.exit(39232);
    }

    /**
     * Starts one upload and needs the task's SLUploadData, which supplies the concurrency, piece
     * size, upload id and timeout. The timer starts before slicing, so slicing and reading count
     * toward the timeout. A source type other than TYPE_FILE or TYPE_DATA queues nothing and
     * starts no chain.
     */
    @Override
    public void dispatch(FileTask task, EventObserver<CommEvent> observer) {
        BlockTracer2.enter(39221);
        this.fileTask = task;
        this.mObserver = observer;

        this.mConcurrent = task.getSLUploadData().concurrent;
        startTimer();
        if (task.getSourceType() == FileTask.SourceType.TYPE_FILE) {
            siliceFile(task.getUpLoadFile(), (int)task.getSLUploadData().partSize, task.getSLUploadData().uploadId);
            uploadMethod();
        } else if (task.getSourceType() == FileTask.SourceType.TYPE_DATA) {
            siliceData(task.getUpLoadFileData(), (int)task.getSLUploadData().partSize, task.getSLUploadData().uploadId);
            uploadMethod();
        }

        BlockTracer2.exit(39221);
    }

    /**
     * Cuts the array into full pieces of partSize plus one shorter tail piece; e.g. 10 bytes with
     * partSize 4 give parts 0, 1, 2 starting at 0, 4, 8 with lengths 4, 4, 2. An exact multiple
     * gets no tail piece, an empty array gets no pieces, and partSize 0 throws
     * ArithmeticException.
     */
    private void siliceData(byte[] fileData, int partSize, String uploadId){
        BlockTracer2.enter(39223);
        int remainder, copyTimes;
        copyTimes = fileData.length / partSize;
        remainder = fileData.length % partSize;

        for (int i = 0; i < copyTimes; ++i) {
            PieceTask task = new PieceTask();
            task.setPartNum(i);
            task.setRangeStart(i * partSize);
            task.setRangeOffset(partSize);
            task.setUploadId(uploadId);
            watingQueue.add(task);
        }

        if (remainder > 0) {
            PieceTask task = new PieceTask();
            task.setPartNum(copyTimes);
            task.setRangeStart(copyTimes * partSize);
            task.setRangeOffset(remainder);
            task.setUploadId(uploadId);
            watingQueue.add(task);
        }
        Logs.e(TAG, "dataSize=" + fileData.length + " 分块数 = " + (remainder > 0 ?  (copyTimes + 1) : copyTimes));
        BlockTracer2.exit(39223);
    }

    /**
     * Same slicing as siliceData, but the length comes from the file once, here, and each piece
     * stores the path so upload() can reopen the file.
     */
    private void siliceFile(File targetFile, int partSize, String uploadId) {
        BlockTracer2.enter(39222);
        try {
            long fileSize = targetFile.length();
            int remainder, copyTimes;
            copyTimes = (int)(fileSize / partSize);
            remainder = (int)(fileSize % partSize);

            for (int i = 0; i < copyTimes; ++i) {
                PieceTask task = new PieceTask();
                task.setFilePath(targetFile.getPath());
                task.setPartNum(i);
                // The long cast keeps start offsets past 2 GiB from overflowing the int
                // multiplication.
                task.setRangeStart((long) i * partSize);
                task.setRangeOffset(partSize);
                task.setUploadId(uploadId);
                watingQueue.add(task);
            }

            if (remainder > 0) {
                PieceTask task = new PieceTask();
                task.setFilePath(targetFile.getPath());
                task.setPartNum(copyTimes);
                task.setRangeStart((long) copyTimes * partSize);
                task.setRangeOffset(remainder);
                task.setUploadId(uploadId);
                watingQueue.add(task);
            }

            Logs.e(TAG, "fileSize=" + fileSize + " 分块数 = " + (remainder > 0 ?  (copyTimes + 1) : copyTimes));
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e(TAG, "Exception:" + e.getMessage());
        } finally {
            BlockTracer2.exit(39222);
        }
    }

    /**
     * The stored timeout is multiplied by 1000 before it is given to Timer, e.g. 30 becomes 30000.
     */
    private void startTimer(){
        BlockTracer2.enter(39233);
        if (fileTask.getSLUploadData() != null) {
            timer = new Timer(this, fileTask.getSLUploadData().timeout * 1000);
        }
        BlockTracer2.exit(39233);
    }

    /**
     * Takes at most one piece per call. Each piece is read from its file path (or the in-memory
     * data) at rangeStart for rangeOffset bytes.
     */
    private void upload() {
        BlockTracer2.enter(39226);
        PieceTask pieceTask = watingQueue.poll();
        if (pieceTask != null) {
            // The piece enters runningQueue before its bytes are read, so it counts as pending as
            // soon as it leaves watingQueue.
            runningQueue.add(pieceTask);

            // 读取分片数据，并上传
            long time = System.currentTimeMillis();
            try {
                byte[] readData = new byte[pieceTask.getRangeOffset()];
                if (fileTask.getSourceType() == FileTask.SourceType.TYPE_DATA) {
                    System.arraycopy(fileTask.getUpLoadFileData(), (int) pieceTask.getRangeStart(),
                            readData, 0, pieceTask.getRangeOffset());
                } else {
                    // Each piece opens its own RandomAccessFile, so parallel chains never share a
                    // file position; finally closes it even when the read fails.
                    RandomAccessFile raf = new RandomAccessFile(pieceTask.getFilePath(), "r");
                    try {
                        raf.seek(pieceTask.getRangeStart());
                        raf.readFully(readData, 0, pieceTask.getRangeOffset());
                    } finally {
                        raf.close();
                    }
                }
                Logs.e(TAG,  "read file cost times = " + (System.currentTimeMillis() - time));
                doUpload(readData, pieceTask);
            } catch (FileNotFoundException e) {
                Logs.e(TAG,  "upload() FileNotFoundException:" + e.getMessage());

            } catch (IOException e) {
                Logs.e(TAG,  "upload() IOException:" + e.getMessage());
            }
        }
        BlockTracer2.exit(39226);
    }

    /**
     * With mConcurrent below 2, including 0 or negative values, a single chain is published on the
     * single-thread scheduler. Otherwise up to mConcurrent chains are published on the io
     * scheduler, never more than the pieces then waiting, e.g. 3 with 2 pieces starts 2. Each
     * chain then keeps itself going, because every success calls upload() again.
     */
    private void uploadMethod(){
        BlockTracer2.enter(39224);
        if (mConcurrent < 2) {
            Publishable.create(new Publisher() {
                @Override
                public Object publish() {
                    BlockTracer2.enter(39016);
                    upload();
                    BlockTracer2.exit(39016);
                    return null;
                }
            }).publishOn(IM5Schedulers.singleThread()).exePublisher();
        } else {
            for (int i = 0; i < watingQueue.size() && i < mConcurrent; ++i) {
                Publishable.create(new Publisher() {
                    @Override
                    public Object publish() {
                        BlockTracer2.enter(39134);
                        upload();
                        BlockTracer2.exit(39134);
                        return null;
                    }
                }).publishOn(IM5Schedulers.io()).exePublisher();
            }
        }
        BlockTracer2.exit(39224);
    }

    /**
     * Timeout handler given to Timer: drops all pending pieces, reports a client-type timeout,
     * tells the observer the upload is complete, then sets cancel so later responses report
     * nothing more.
     */
    @Override
    public boolean execute() {
        BlockTracer2.enter(39234);
        watingQueue.clear();
        runningQueue.clear();
        fileTask.getCallback().onFail(ErrorCode.ERROR_TYPE_CLIENT, ErrorCode.ERROR_CODE_TIMEOUT,
                "time out");
        mObserver.onEvent(new CommEvent(CommEvent.EventType.TYPE_UPLOAD_COMPLETE,fileTask));
        fileTask.setCancel(true);
        BlockTracer2.exit(39234);
        return false;
    }
}
