/*
 * Runs a command with Runtime.exec and returns its standard output, each line followed by a
 * newline; standard error is not read.
 */
package app.util.codec;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ShellExecutor {
  private ShellExecutor() {
  }

  public static String execute(String command) {
    BlockTracer2.enter(54257);
    Process process = null;
    StringBuilder log = new StringBuilder();
    try {
      // Runtime.exec splits the string on whitespace and starts the program directly, with no
      // shell parsing.
      process = Runtime.getRuntime().exec(command);
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      while (true) {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        log.append(line).append('\n');
      }
    } catch (Throwable e) {
      try {
        Logz.d(e);
      } catch (Throwable logError) {
        if (process != null) {
          process.destroy();
        }
        BlockTracer2.exit(54257);
        throw logError;
      }
    }
    // The process is destroyed once its output ends, whether reading finished or failed.
    if (process != null) {
      process.destroy();
    }
    String string = log.toString();
    BlockTracer2.exit(54257);
    return string;
  }
}
