/*
 * Rebuilds a new file from an old file plus a patch, entirely in memory. The file overload reads
 * both inputs and writes the result, the stream overload loads the old bytes, and the byte
 * overloads apply the patch. The patch is a 32-byte header followed by three gzip blocks: control
 * triples, diff bytes added onto old bytes, and extra bytes copied as they are. Each control
 * triple moves a write position through the output and a read position through the old data.
 */
package com.meituan.robust.tools.jbdiff;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class JBPatch {


	public static void bspatch(File oldApk, File newApk, File patch) throws IOException
	{
		InputStream oldApkStream = new BufferedInputStream(new FileInputStream(oldApk));
		byte[] patchBytes = new byte[(int) patch.length()];
		// The patch stream is closed in finally even when reading fails, before any patching
		// starts.
		InputStream patchStream = new FileInputStream(patch);
		try {
			Util.readFromStream(patchStream,patchBytes,0,patchBytes.length);
		} finally {
			patchStream.close();
		}
		byte[] newApkBytes=bspatch(oldApkStream,(int) oldApk.length(),patchBytes);
		OutputStream out=new FileOutputStream(newApk);
		out.write(newApkBytes);
		out.close();
	}

	public static byte[] bspatch(InputStream old, int oldLen, byte[] patchBytes) throws IOException {
		byte[] oldBytes = new byte[oldLen];
		Util.readFromStream(old,oldBytes,0,oldLen);
		// The caller's stream is closed here after loading, so it cannot be reused afterwards.
		old.close();
		return bspatch(oldBytes,oldLen,patchBytes);
	}
	public static byte[] bspatch(byte[] oldBytes, int oldLen, byte[] patchBytes) throws IOException {

		return bspatch(oldBytes,oldLen,patchBytes,patchBytes.length);
	}
  
	public static byte[] bspatch(byte[] oldBytes, int oldLen, byte[] patchBytes,int patchLen) throws IOException {

		// The header is 8 skipped, unchecked bytes, then three big-endian longs: control block
		// length, diff block length and new file length, so the blocks start at offset 32.
		DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(patchBytes,0,patchLen));
		dataStream.skip(8);

		long cblen=dataStream.readLong();
		long dblen=dataStream.readLong();

		long newLength=dataStream.readLong();
		// Rejects negative lengths, outputs too large for an int array, and blocks that would run
		// past patchLen; e.g. with patchLen 100 and cblen 40, dblen may be at most 28.
		if (cblen < 0 || dblen < 0 || newLength < 0 || newLength > Integer.MAX_VALUE
				|| cblen > patchLen - 32 || dblen > patchLen - 32 - cblen) {
			throw new IOException("Corrupt patch.");
		}

		int newLen=(int) newLength;

		// Three separate views over the same array, each skipped to its own block: control at 32,
		// diff at 32+cblen, extra at 32+cblen+dblen, running to patchLen.
		InputStream cbs = new ByteArrayInputStream(patchBytes,0,patchLen);
		cbs.skip(32);
		DataInputStream cbstream=new DataInputStream(new GZIPInputStream(cbs));

		InputStream dbs = new ByteArrayInputStream(patchBytes,0,patchLen);
		dbs.skip(32+cblen);
		InputStream dbstream=new GZIPInputStream(dbs);


		InputStream ebs = new ByteArrayInputStream(patchBytes,0,patchLen);
		ebs.skip(cblen+dblen+32);
		InputStream ebstream=new GZIPInputStream(ebs);

		int oldPos=0,newPos=0;
		int ctrl[] = new int[3];

		byte[] newBytes=new byte[newLen];
		// Each pass consumes one triple: ctrl[0] diff bytes, ctrl[1] extra bytes, then ctrl[2],
		// possibly negative, moves the old read position.
		while(newPos<newLen){

			for(int i=0;i<=2;i++){
				ctrl[i]=cbstream.readInt();
			}

			//Sanity-check
			if (ctrl[0] < 0 || ctrl[0] > newLen - newPos) {
				throw new IOException("Corrupt patch.");
			}


			//Read diff string
			Util.readFromStream(dbstream,newBytes,newPos,ctrl[0]);
			//Add old data to diff string
			for(int i=0; i<ctrl[0] ; i++){
				//only add where oldPos+i lies inside the old data
				if(oldPos+i>=0 && oldPos+i<oldLen){
					// Byte addition wraps modulo 256: old 0xF0 plus diff 0x20 gives 0x10. Where
					// the old position falls outside the old data, the raw diff byte is kept.
					newBytes[newPos+i] += oldBytes[oldPos+i];
				}
			}

			//Adjust pointers
			newPos+=ctrl[0];
			oldPos+=ctrl[0];

			//Sanity-check
			if (ctrl[1] < 0 || ctrl[1] > newLen - newPos) {
				throw new IOException("Corrupt patch.");
			}
			//Read extra string
			Util.readFromStream(ebstream,newBytes,newPos,ctrl[1]);

			//Adjust pointers
			newPos+=ctrl[1];
			// Extra bytes do not advance oldPos; only ctrl[2] does, so oldPos may go negative or
			// past oldLen, which the bounds test above tolerates.
			oldPos+=ctrl[2];



		}
		cbstream.close();
		dbstream.close();
		ebstream.close();
		dataStream.close();
		return newBytes;
	}

	
	public static void main(String[] args) throws IOException 
	{
		// Arguments are the old file, the output file and the patch file, in that order.
		if(args.length!=3){
			System.err.println("usage example: java -Xmx200m ie.wombat.jbdiff.JBPatch oldfile newfile patchfile");
			return;
		}
		bspatch(new File(args[0]),new File(args[1]),new File(args[2]));


	} 
}
