/*
 * Binder stub that answers two transaction codes for the ICertData descriptor. Code 1 replies with
 * a binder wrapping the certificate bytes, and code 2 replies with the hash int. Concrete
 * subclasses must also be CertificateData, because both branches cast this.
 */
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
   public final boolean handleTransaction(int code, Parcel reply) {
      if(code != 1) {
         if(code != 2) {
            // Returning false reports any other code as unhandled.
            return false;
         }

         CertificateData impl = (CertificateData) this;
         reply.writeNoException();
         reply.writeInt(impl.hash);
         return true;
      } else {

         byte[] bytes = ((CertificateData) this).getBytes();
         BytesBinder binder = new BytesBinder(bytes);
         reply.writeNoException();
         reply.writeStrongBinder(binder);

         return true;
      }
   }
}
