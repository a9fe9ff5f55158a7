package com.velvovik.mediation;

/** The mediator the mediation helpers may share; they keep a reference and call nothing on it. */
public class b_2 {
}
