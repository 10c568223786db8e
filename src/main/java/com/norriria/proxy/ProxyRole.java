/*
 * Role data for updateRole and pay: eleven string fields, six with getters and none with setters,
 * so Gson parsing fills them, as in Example. Any field the input lacks stays null; for instance,
 * Example's ROLE leaves servername and rolelevel null. Levels and power are kept as strings, not
 * numbers.
 */
package com.norriria.proxy;

public class ProxyRole {

    private String serverid;
    private String servername;
    private String rolename;
    private String roleid;
    private String rolelevel;
    private String rolebalance;
    private String viplevel;
    private String rolepower;
    private String partyname;
    private String partyid;
    private String profession;

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getRolepower() {
        return rolepower;
    }
}
