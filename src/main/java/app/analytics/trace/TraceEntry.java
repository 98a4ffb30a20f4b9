/*
 * Holds a labelled timing point with its source, reporting the milliseconds elapsed since
 * startTime and formatting startTime as a date-time string.
 */
package app.analytics.trace;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TraceEntry {

	private String label;
	private long startTime;			//startTime
	private String source;
	public TraceEntry(String source){
		this.source = source;
	}
	
	public long elapsedMillis(){
		BlockTracer2.enter(54171);
		// startTime is 0 until setStartTime is called, so the result would then be the whole
		// epoch-millisecond clock value.
		long result = System.currentTimeMillis() - startTime;
		BlockTracer2.exit(54171);
		return result;
	}

	public String getLabel() {
		return label;
	}

	public long getStartTime() {
		return startTime;
	}
	
	public String formatStartTime(){
		BlockTracer2.enter(54172);
		// The pattern keeps milliseconds; output uses the device's default time zone and locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		String result = format.format(new Date(startTime));
		BlockTracer2.exit(54172);
		return result;
	}

	public String getSource() {
		return source;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
