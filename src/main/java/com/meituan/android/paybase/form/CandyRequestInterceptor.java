package com.meituan.android.paybase.form;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.l;
import com.dianping.nvnetwork.o;
import com.dianping.nvnetwork.p;
import com.meituan.android.common.candy.CandyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;

import e.c_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import rx.d_2;

public class CandyRequestInterceptor implements p {
public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public CandyRequestInterceptor(Context context) {
if (PatchProxy.isSupport(new Object[]{context}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "", new Class[]{Context.class}, Void.TYPE);} else {
        this.context = context;}
    }

    @Override
    public d_2<o> a(p.a_2 chain) {
    if (PatchProxy.isSupport(new Object[]{chain}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{p.a_2.class}, d_2.class)){return (d_2)PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "", new Class[]{p.a_2.class}, d_2.class);} else {
        try {
            l request = chain.a();


            //store the data received from candy processor
            Map<String, String> extras = new HashMap<>();
            HashMap<String, String> header = request.g();
            String userAkaUa = request.g().get("User-Agent");
            String contentType = request.g().get("Content-Type");
            URI uri = HttpUrl.parse(request.d()).uri();
            URI candyUri = null;

            if (request.f().equalsIgnoreCase("post")) {
                c_2 buffer = new c_2();
                buffer.a(request.i());
                byte[] body = buffer.t();

                candyUri = CandyUtils.candyProcessorPost(context, uri, body, userAkaUa, contentType, extras, header);

                // recreate the request body
                request = request.b().a(new ByteArrayInputStream(body)).b();
            } else if (request.f().equalsIgnoreCase("get")) {
                candyUri = CandyUtils.candyProcessorGet(context, uri, userAkaUa, contentType, extras);

            } else {
                String contentLengthHeader = request.g().get("Content-Length");
                byte[] body = null;
                if (!TextUtils.isEmpty(contentLengthHeader)) {
                    long contentLength = -1;
                    try {
                        contentLength = Long.parseLong(contentLengthHeader);
                    } catch (NumberFormatException ignored) {
                    }
                    if (contentLength > 0) {
                        c_2 buffer = new c_2();
                        buffer.a(request.i());
                        body = buffer.t();

                        request = request.b().a(new ByteArrayInputStream(body)).b();
                    }
                }

                candyUri = CandyUtils.candyProcessorOther(context, uri, body, userAkaUa, contentType, extras, request.f(), header);
            }

            if (candyUri == null) {
                return chain.a(request);
            }

            l.a_2 requestBuilder = request.b().b(URI.create(candyUri.toASCIIString()).toURL().toString());
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }

            return chain.a(requestBuilder.b());
        } catch (IOException e) {
            return d_2.a(new o.a_2()
                    .a(-1)
                    .a(e).a());
        }
    }
    }
}
