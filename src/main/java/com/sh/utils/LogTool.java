/*
 * Appends timestamped, level-tagged lines to an hourly log file per user. writeLog2File checks the
 * level, then calls checkFileWriter, which opens or reuses a writer for the path built from the
 * log folder, username and current hour. It then appends to the shared buffered writer.
 * closeFileWriter releases the writer and clears the path, so the next write reopens the file.
 */
package com.sh.utils;

import com.sh.data.APPConfig;
import com.sh.data.APPData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogTool {
	
	public static final LogTool ins = new LogTool();
	/**
	 * The level passed to writeLog2File indexes this array: 0 is error, 1 is warn, 2 is info.
	 */
	public final String[] logs = {"[ERROR]", "[WARN]", "[INFO]"};

	
	FileWriter writer = null;
	BufferedWriter bufWriter = null;
	private String curOpenLogPath;
	
	public void checkFileWriter(){
		Date date = new Date();
		// getHours gives 0 to 23 with no date part, so user "u1" writes to <logPath>u114.log
		// during hour 14 of every day.
		String filePath = APPConfig.ins.getAPP_logPath() + APPData.ins.getUsername() + date.getHours() + ".log";
		// Keeps the open writer while the path is unchanged, so a reopen happens only when the
		// hour or the user changes, or after closeFileWriter.
		if(filePath.equalsIgnoreCase(curOpenLogPath)){
			return;
		}
		
		// Closing bufWriter writes out its buffer, then closes writer.
		if(bufWriter != null){
			try{
				bufWriter.flush();
				bufWriter.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		curOpenLogPath = filePath;
		File file = new File(curOpenLogPath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
		Date date1 = new Date();
		Date date2 = null;
		FileReader reader = null;
		BufferedReader bufReader = null;
		try {
			reader = new FileReader(filePath);
			bufReader = new BufferedReader(reader);
			writer = new FileWriter(filePath);
			bufWriter = new BufferedWriter(writer);
			// The first line is parsed as a "yyyy-MM-dd HH" stamp; when its day of month differs
			// from today's, today's stamp is written. A line that does not parse raises
			// ParseException, and then no stamp is written.
			String s = bufReader.readLine();
			if (s != null) {
				date2 = format.parse(s);
			}
			if ((date2 != null) && (date1.getDate() != date2.getDate())) {
				bufWriter.write(format.format(date1));
				bufWriter.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
		      // Only the reader is closed here; the writer stays open for later appends.
		      if (bufReader != null) {
		        try {
		          bufReader.close();
		        } catch (IOException e) {
		          e.printStackTrace();
		        }
		      }
		      if (reader != null) {
		        try {
		          reader.close();
		        } catch (IOException e) {
		          e.printStackTrace();
		        }
		      }
		}
	}
	
	public void closeFileWriter(){
		// Closing bufWriter writes out its buffer, then closes writer.
		if(this.bufWriter!=null){
	  		try{
	  			this.bufWriter.close();
	  		}catch(IOException e){
	  			e.printStackTrace();
	  		}finally{
	  			this.bufWriter=null;
	  			this.curOpenLogPath=null;
		    }
	  	}
	}
	
    public void writeLog2File(String log, int level){
        // Levels of 3 or more return before any file is touched.
        if (logs.length <= level) {
            return;
        }else{
        	this.checkFileWriter();
        }
        Date date=new Date();
        //初始化日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = format.format(date);
        try {
			// Lines look like "yyyy-MM-dd HH:mm:ss  [WARN]  msg" for level 1, with two spaces
			// between parts; the text stays buffered until a flush or close.
			this.bufWriter.append(str + "  " + logs[level] + "  " + log + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
