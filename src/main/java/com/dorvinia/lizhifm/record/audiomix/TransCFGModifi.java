/*
 * Moves the saved song position in a crash-state record back a few units and stores the record
 * again. cfgMod loads the record through RecordEditFile.readObj and lowers Song1Pos1 or Song2Pos1
 * by ES. It then deletes the bare-path file and writes the text form to path+AFX.
 */
package com.dorvinia.lizhifm.record.audiomix;

import java.io.File;

public class TransCFGModifi {
    
    private RecordEditFile mRecordEditFile = null;
    
    
    
    public void TransCFGModifi(){
        
    }

    
    public void cfgMod(String path, boolean isSmallWave){
        
        if (mRecordEditFile == null) {
            mRecordEditFile = new RecordEditFile();
        }
        
        int ES = 10;
        if(isSmallWave){
            ES = 8;
        }
        
        RecordEdit d = mRecordEditFile.readObj(path);
        
        // Music 1 takes priority; a position at or below ES becomes 0, so 6 with ES 8 gives 0.
        if(d.music1On){
            if(d.Song1Pos1>ES){
                d.Song1Pos1=d.Song1Pos1-ES;
            }else{
                d.Song1Pos1=0;
            }            
        }else if(d.music2On){
            if(d.Song2Pos1>ES){
                d.Song2Pos1=d.Song2Pos1-ES;
            }else{
                d.Song2Pos1=0;
            }
        }
        
        File f = new File(path);
        if(f.exists()){
            f.delete();
        }
        mRecordEditFile.writeObj(path, d);
        
    }
    
    
}
