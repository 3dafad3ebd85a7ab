/*
 * Turns a Retrofit response body into an object of the requested type. It reads the whole body as
 * a string, logs it twice, parses it with fastjson, and closes the body whether parsing succeeds
 * or throws.
 */
package com.cyrotor.reservation.service.converter;

import com.alibaba.fastjson.JSON;
import com.cyrotor.reservation.util.MUtil;
import com.socks.library.KLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Type type;
    private Charset charset;

    public FastJsonResponseBodyConverter(Type type, Charset charset) {
        this.type = type;
        this.charset = charset;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = null;
        try {
            response = value.string();
            KLog.json(response);
            MUtil.getInstance().logI("接收数据", response);
            T t = JSON.parseObject(response, type);
            return t;
        } finally {
            // Closing in finally releases the body even when reading or parsing fails.
            value.close();
        }
    }
}
