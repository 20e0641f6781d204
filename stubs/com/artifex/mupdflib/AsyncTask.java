/*
 * Stand-in for MuPDF's AsyncTask copy (the MuPDF library is not served): the platform's
 * android.os.AsyncTask under that name.
 */
package com.artifex.mupdflib;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
