package app.resolution;

import android.os.Parcel;

import common.CertificateData;

import ipc.BinderStub;

import wrapper.BytesBinder;

public abstract class CertDataStub extends BinderStub implements CertDataApi {
   public CertDataStub() {
      super("com.google.android.gms.common.internal.ICertData");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data) {
      if(code != 1) {
         if(code != 2) {
            return false;
         }

         CertificateData impl = (CertificateData) this;
         data.writeNoException();
         data.writeInt(impl.hash);
         return true;
      } else {

         byte[] bytes = ((CertificateData) this).getBytes();
         BytesBinder binder = new BytesBinder(bytes);
         data.writeNoException();
         data.writeStrongBinder(binder);

         return true;
      }
   }
}
