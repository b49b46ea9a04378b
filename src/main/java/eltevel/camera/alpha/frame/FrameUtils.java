package eltevel.camera.alpha.frame;

import org.opencv.core.Mat;

public class FrameUtils {
  public static byte[] toBytes(Mat frame) {
    // The buffer length is total() times channels() narrowed to int, so the product must stay below 2^31.
    byte[] buff = new byte[(int) (frame.total() * frame.channels())];
    frame.get(0, 0, buff);
    return buff;
  }
}
