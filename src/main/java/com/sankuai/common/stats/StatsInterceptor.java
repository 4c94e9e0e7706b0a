package com.sankuai.common.stats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.a.r;
import com.squareup.a.s;
import com.squareup.a.v;
import com.squareup.a.x;
import com.squareup.a.y;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Times each call and reports it through StatsManager.reportPv. The returned response is rebuilt
 * around the respBody bytes that were measured.
 */
public class StatsInterceptor implements r {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatsInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5f701757904e8564fc3f769cab4bff9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5f701757904e8564fc3f769cab4bff9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public x intercept(r.a_2 chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "b6cd6617b86611cd380880f6bcae76b1", 4611686018427387904L, new Class[]{r.a_2.class}, x.class)) {
            return (x) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "b6cd6617b86611cd380880f6bcae76b1", new Class[]{r.a_2.class}, x.class);
        }
        // speed is wall-clock milliseconds around chain.a(request), so it covers the whole
        // downstream chain. An IOException from that call is outside the try and propagates.
        v request = chain.a();
        long curTime = System.currentTimeMillis();
        x response = chain.a(request);
        //接口测速统计，上报
        try {
            long time = System.currentTimeMillis() - curTime;
            int speed = (int) time;
            // getDefaultPort gives 8 for https and 0 otherwise. This value fills reportPv's
            // upSpeed slot.
            int port = NetUtils.getDefaultPort(request.b().getProtocol());
            String url = request.c().getHost() + request.c().getPath();
            long requestSize = request.g() == null ? 0L : request.g().contentLength();
            requestSize += NetUtils.getHeadersSize(request.f());
            // Despite the name, this holds body length plus header bytes. respHeadSize is built
            // the same way.
            int requestHeadSize = (int) requestSize;
            byte[] respBody = null;
            int respHeadSize = 0;
            if (response.h() != null) {
                respBody = response.h().e();
                respHeadSize = (respBody == null ? 0 : respBody.length) + NetUtils.getHeadersSize(response.g());
            }
            int code = response.c();
            //2xx 响应从返回体中解析业务码
            if (response.c() / 100 == 2 && response.h() != null) {
                s mediaType = response.h().a();
                Charset charset = Charset.forName("UTF-8");
                if (mediaType != null) {
                    // Compared with "JSON" ignoring case. Anything else returns here before
                    // reportPv, so those 2xx calls are never reported.
                    if (!mediaType.a().toUpperCase().equals("Json".toUpperCase())) {
                        return response.i().a(y.a(response.h().a(), respBody)).a();
                    }
                    charset = mediaType.a(charset);
                }
                String body = NetUtils.decodeBody(respBody, charset, response.a("Content-Encoding"));
                code = NetUtils.parseErrorCode(body);
            }
            StatsManager.getInstance().reportPv(curTime, url, 0, port, code, requestHeadSize, respHeadSize, speed, "");
            return response.i().a(y.a(response.h().a(), respBody)).a();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

}
