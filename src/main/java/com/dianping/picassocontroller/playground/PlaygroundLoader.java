/*
 * Feeds a layout pushed from the playground into a PicassoView. loadPlaygroundLayout stops unless
 * the playground manager is available, the config has both a file name and a layout, and the input
 * is not null. It goes on only if the file name is the input's name plus ".js" or ".jsData", or
 * the input is named "picasso_playground". It then replaces the input's layout and computes it
 * asynchronously. The subscriber sets the result on the view or logs the error, and in both cases
 * gives a playground input its placeholder name back.
 */
package com.dianping.picassocontroller.playground;

import android.content.Context;

import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlaygroundLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadPlaygroundLayout(final PicassoView picassoView, PlaygroundConfig config, final PicassoInput input){
        // If PatchProxy reports support for this call, the arguments go to
        // PatchProxy.accessDispatch and the body below is skipped.
        if(PatchProxy.isSupport(new Object[]{picassoView,config,input},null,changeQuickRedirect,true,"c2c17c180cbd20931041b68c26e85c3b",4611686018427387904L,new Class[]{PicassoView.class,PlaygroundConfig.class,PicassoInput.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{picassoView,config,input},null,changeQuickRedirect,true,"c2c17c180cbd20931041b68c26e85c3b",new Class[]{PicassoView.class,PlaygroundConfig.class,PicassoInput.class},Void.TYPE);
        }else{
            final Context context=picassoView.getContext();
            if(!PlaygroundManager.getManager(context).isAvailable() || config==null || config.fileName==null || config.layout==null){
                return;
            }
            if(input==null){
                return;
            }
            // The placeholder name accepts any pushed file, whatever its name.
            final boolean isPlayground= "picasso_playground".equals(input.name);
            String fileName = config.fileName;
            if(input!=null && (fileName.equals(input.name+".js") || fileName.equals(input.name+".jsData") || isPlayground)) {

                // The pushed layout replaces the input's own layout before computing, so the view
                // shows the playground version.
                input.layoutString=config.layout;
                if(isPlayground){
                    // The name becomes the file name up to its first dot; for example, "home.js"
                    // becomes "home".
                    input.name=fileName.substring(0,fileName.indexOf("."));
                }
                // Results arrive through the callbacks below, after this method has returned, so
                // the captured view, context and input must stay valid until then.
                input.computePicassoInput(context).subscribe(new PicassoSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                        //No Need To Do Any Work
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(PatchProxy.isSupport(new Object[]{e},this,changeQuickRedirect,false,"10a6460c5bfcce7b670985a0f36c7b01",4611686018427387904L,new Class[]{Throwable.class},Void.TYPE)){
                            PatchProxy.accessDispatch(new Object[]{e},this,changeQuickRedirect,false,"10a6460c5bfcce7b670985a0f36c7b01",new Class[]{Throwable.class},Void.TYPE);
                        }else{
                            if (PlaygroundManager.getManager(context).isLogging()) {
                                PlaygroundManager.getManager(context).log(e.toString(), 0);
                            }

                            if (isPlayground) {
                                // The placeholder name is restored so the next pushed file is
                                // again accepted through the playground path.
                                input.name = "picasso_playground";
                            }
                        }

                    }

                    public void applyInput(PicassoInput parsedInput) {
                        if(PatchProxy.isSupport(new Object[]{parsedInput},this,changeQuickRedirect,false,"34c099744a3bed63df2235f2dab20054",4611686018427387904L,new Class[]{PicassoInput.class},Void.TYPE)){
                            PatchProxy.accessDispatch(new Object[]{parsedInput},this,changeQuickRedirect,false,"34c099744a3bed63df2235f2dab20054",new Class[]{PicassoInput.class},Void.TYPE);
                        }else{
                            // The view receives the computed input passed to onNext, while the
                            // logged view model is read from the original input.
                            picassoView.setPicassoInput(parsedInput);
                            if (PlaygroundManager.getManager(context).isLogging()) {
                                PlaygroundManager.getManager(context).logViewModel(input.viewModel);
                            }

                            if (isPlayground) {
                                input.name = "picasso_playground";
                            }
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        applyInput((PicassoInput) result);
                    }

                });
            }
        }
    }
}
