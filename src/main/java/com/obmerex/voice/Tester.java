package com.obmerex.voice;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

class Tester
{
  private SourceDataLine sourceDataLine;
  private TargetDataLine targetDataLine;
  
  private AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
  private AudioFormat audioFormat;
  private float rate = 22050.0f;
  private int    bufferSize = 1024;
  private int sampleSize = 16; // 8, 16
  private int channels = 1; // 1,2
  private boolean bigEndian = false;
  private DataLine.Info info;

  public Tester() {

  }

  public static void main(String[] args)
  {
    new Tester().doIt();
  }

  public void doIt()
  {
    try
    {
      DataLine.Info sourceLineInfo = new DataLine.Info(
        SourceDataLine.class, getFormat(), bufferSize);
      this.sourceDataLine = (SourceDataLine) AudioSystem.getLine(sourceLineInfo);

      DataLine.Info targetLineInfo = new DataLine.Info(
        TargetDataLine.class, getFormat(), bufferSize);
      this.targetDataLine = (TargetDataLine) AudioSystem.getLine(      targetLineInfo);
        
      this.sourceDataLine.open();
      this.targetDataLine.open();
      this.sourceDataLine.start();
      this.targetDataLine.start();

      int eof = 0;
      byte[]  buffer = new byte[this.sourceDataLine.getBufferSize()];

      
      while(true)
      {
          //Read the bytes from the target
          eof = this.targetDataLine.read(buffer, 0, buffer.length);

          //Write the bytes to the speakers
          this.sourceDataLine.write(buffer, 0, eof);

      }

    }catch (Exception e)
    {
      System.out.println("ex " + e.toString());
    }

  }

  private AudioFormat getFormat() {
      return new AudioFormat(encoding, rate, sampleSize, channels,
                             (sampleSize / 8) * channels, rate, bigEndian);
  }


}
