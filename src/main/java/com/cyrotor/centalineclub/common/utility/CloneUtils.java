/*
 * Deep-copies a Serializable object by writing it through Java serialization into an in-memory
 * byte array and reading a new object back from those bytes. Every reachable field must itself be
 * serializable for the copy to succeed. Exceptions are printed and not rethrown.
 */
package com.cyrotor.centalineclub.common.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 克隆工具类
 */
public class CloneUtils {
        /**
         *
         * @param obj 要被克隆的对象
         * @param <T> 要被克隆的类型
         * @return 用来接收复制数据的对象
         */
        public static <T extends Serializable> T cloneFromSerializable(T obj){
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // The stream is flushed and closed inside the helper, so the byte array below holds
            // the whole serialized form.
            CloneUtils.serializeToOutputStream(obj, bout);

            //把字节输出流转换成字节数组
            byte[] bytes = bout.toByteArray();

            ObjectInputStream oi = null;
            try {
                //再把字节数组放进字节输入流里边，接着用ObjectInputStream把它读出来
                oi = new ObjectInputStream(new ByteArrayInputStream(bytes));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //好了 读出来赋给一个新对象
            T cloneObj = null;
            try {
                // The cast is unchecked. When the stream could not be opened, oi is null, and the
                // resulting exception is caught here, so the method returns null.
                cloneObj = (T)oi.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cloneObj;
        }

        private static void serializeToOutputStream(Serializable obj, OutputStream outputStream) {
            ObjectOutputStream oo = null;
            try {
                try {
                    //把对象序列化成字节并发放到字节输出流上
                    oo = new ObjectOutputStream(outputStream);
                    oo.writeObject(obj);
                    // The flush pushes buffered block data into the byte stream before the caller
                    // reads it.
                    oo.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    // Closing runs in the finally block even after a failed write. Only
                    // IOException is caught here.
                    oo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
}
