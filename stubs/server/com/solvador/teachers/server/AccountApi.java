package com.solvador.teachers.server;

/** Replacement server, area: Log in, init, rights, register, passwords, bind, unbind, invitations, logout, OSS token, update. */
class AccountApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        return null;
    }
}
